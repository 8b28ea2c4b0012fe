// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the TestANI entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class TestANIBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<TestANILocal> META_OBJECT = new MetaObject<>(TestANILocal.class, "TestANI", "Test ANI");

    public static final BeanLoggerDefinition<TestANILocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.TESTANI_MODIFY, Action.TESTANI_MODIFY, Action.TESTANI_MODIFY);

    private TestANIBeanLoggerFactory() {
    }
}
