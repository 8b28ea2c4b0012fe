// Stand-in for the platform's utility library (com.syratec.util): reads one property of the VCC configuration.
package com.syratec.util;

import javax.ejb.EJBException;
import javax.naming.NamingException;

import com.syratec.inf.interfaces.VccConfigLocalHome;

public final class VccConfigUtils {

    private static final String JNDI_NAME =
            "java:global/united-services/zion-ejb-sat/VccConfig!" + VccConfigLocalHome.class.getName();

    private VccConfigUtils() {
    }

    /** The value stored for the property in the VCC configuration; null when it is not set. */
    public static String getPropertyValue(String propertyName) {
        try {
            return ((VccConfigLocalHome) JndiUtils.lookup(JNDI_NAME)).getPropertyValue(propertyName);
        } catch (NamingException e) {
            throw new EJBException(e);
        }
    }
}
