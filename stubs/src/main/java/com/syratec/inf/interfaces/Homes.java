// Stand-in for the platform's EJB module (zion-ejb-sat): how the beans of this module reach each other's homes.
package com.syratec.inf.interfaces;

import com.syratec.util.JndiUtils;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.naming.NamingException;

/** The local home of another entity, under the global JNDI name the module binds it to. */
final class Homes {

    private static final String PREFIX = "java:global/united-services/zion-ejb-sat/";

    private Homes() {
    }

    static <T extends EJBLocalHome> T get(Class<T> homeClass) {
        String bean = homeClass.getSimpleName().substring(0, homeClass.getSimpleName().lastIndexOf("LocalHome"));
        try {
            return homeClass.cast(JndiUtils.lookup(PREFIX + bean + "!" + homeClass.getName()));
        } catch (NamingException e) {
            throw new EJBException(e);
        }
    }
}
