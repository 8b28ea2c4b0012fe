// Stand-in for the platform's EJB module (zion-ejb-sat): reads the properties under one root of the VCC configuration (VccConfig entity).
package com.syratec.inf.interfaces;

import com.syratec.util.JndiUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/** Properties named {@code <root>.<name>}, read from the vcc_config table each time they are asked for. */
public class VccConfig {

    private final String root;

    public VccConfig(String root) {
        this.root = root;
    }

    public String getFullName(String name) {
        return root == null || root.isEmpty() ? name : root + "." + name;
    }

    public String getStringProperty(String name, String defaultValue) {
        String value = home().getPropertyValue(getFullName(name));
        return value == null ? defaultValue : value;
    }

    public int getIntProperty(String name, int defaultValue) {
        return home().getIntValue(getFullName(name), defaultValue);
    }

    /** "true" / "false" (any case); the default otherwise. */
    public boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = home().getPropertyValue(getFullName(name));
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        return "true".equalsIgnoreCase(value) || (!"false".equalsIgnoreCase(value) && defaultValue);
    }

    /**
     * The values of the property and of its sub-properties ({@code <full name>.*}), each a comma separated list:
     * every non-empty item once, in order.
     */
    public Set<String> getMultiStringProperty(String name) {
        String fullName = getFullName(name);
        Set<String> result = new LinkedHashSet<>();
        try {
            VccConfigLocalHome home = home();
            String value = home.getPropertyValue(fullName);
            add(result, value);
            for (VccConfigLocal local : home.findMultiByPropertyName(fullName + ".%")) {
                add(result, local.getPropertyValue());
            }
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        return Collections.unmodifiableSet(result);
    }

    private static void add(Set<String> result, String value) {
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    result.add(item.trim());
                }
            }
        }
    }

    private static VccConfigLocalHome home() {
        return JndiUtils.home(VccConfigLocalHome.class);
    }
}
