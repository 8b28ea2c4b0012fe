// Stand-in for the platform's utility library (com.syratec.util): reads one property of the VCC configuration.
package com.syratec.util;

import com.syratec.inf.interfaces.VccConfigLocalHome;

public final class VccConfigUtils {

    private VccConfigUtils() {
    }

    /** The value stored for the property in the VCC configuration; null when it is not set. */
    public static String getPropertyValue(String propertyName) {
        return JndiUtils.home(VccConfigLocalHome.class).getPropertyValue(propertyName);
    }
}
