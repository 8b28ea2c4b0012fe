// Stand-in for the platform's audit library (com.syratec.logging): the audited object types.
package com.syratec.logging;

import java.util.Collection;

import com.syratec.inf.interfaces.DomainBeanMetaObject;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.UserMainBeanMetaObject;
import com.syratec.inf.interfaces.UserMainLocal;

public final class AllMetaObjects {

    public static final MetaObject<UserMainLocal> USERMAIN_META_OBJECT = UserMainBeanMetaObject.META_OBJECT;
    public static final MetaObject<DomainLocal> DOMAIN_META_OBJECT = DomainBeanMetaObject.META_OBJECT;

    private AllMetaObjects() {
    }

    /** Every meta object made so far (those of the entities' logger definitions once they are loaded), by meta name. */
    public static Collection<MetaObject<?>> getAllMetaObjects() {
        return MetaObject.all();
    }
}
