// Stand-in for the platform's util module: JNDI look-ups, answered by the EJB stand-in's homes.
package com.syratec.util;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public final class JndiUtils {
    private static final String EJB_MODULE = "java:global/united-services/zion-ejb-sat/";

    private JndiUtils() {
    }

    /** The local home {@code homeClass} of the platform's EJB module, under its global JNDI name (bean: the name without "LocalHome"). */
    public static <T> T home(Class<T> homeClass) {
        String bean = homeClass.getSimpleName().substring(0, homeClass.getSimpleName().lastIndexOf("LocalHome"));
        try {
            return homeClass.cast(lookup(EJB_MODULE + bean + "!" + homeClass.getName()));
        } catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    /**
     * A home under its global JNDI name {@code java:global/<app>/<module>/<Bean>!<home interface class>}: the home
     * interface after '!' says which home (of the app database) the EJB stand-in gives.
     */
    public static Object lookup(String name) throws NamingException {
        int bang = name == null ? -1 : name.lastIndexOf('!');
        if (bang < 0) {
            throw new NameNotFoundException(name + ": only homes (java:global/...!<home interface>) are bound");
        }
        String type = name.substring(bang + 1);
        try {
            Class<?> home = Class.forName(type, false, Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : JndiUtils.class.getClassLoader());
            if (!home.isInterface() || !EJBLocalHome.class.isAssignableFrom(home)) {
                throw new NameNotFoundException(name + ": " + type + " is no local home interface");
            }
            return EntityContainer.home(home, DbSettings.appDb());
        } catch (ClassNotFoundException e) {
            NameNotFoundException n = new NameNotFoundException(name + ": no class " + type);
            n.setRootCause(e);
            throw n;
        }
    }
}
