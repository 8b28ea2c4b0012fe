// Stand-in for the platform's EJB module (zion-ejb-sat): finds the local homes the entity interfaces' own behaviour needs (as SAT's LocalHomes does).
package com.syratec.inf.interfaces;

import com.syratec.util.JndiUtils;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;

final class LocalHomeLocator {

    private static final String JNDI_PREFIX = "java:global/united-services/zion-ejb-sat/";

    private LocalHomeLocator() {
    }

    /** The home of bean {@code beanName} (the entity name) under SAT's JNDI name for it. */
    static <T extends EJBLocalHome> T home(String beanName, Class<T> homeClass) {
        try {
            return homeClass.cast(JndiUtils.lookup(JNDI_PREFIX + beanName + "!" + homeClass.getName()));
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
}
