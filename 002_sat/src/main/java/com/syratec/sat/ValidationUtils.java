package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

import java.util.function.Function;
import java.util.regex.Pattern;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Checks of values entered for objects: unique names, DNS names and IP addresses.
 */
public final class ValidationUtils {

    static final String MSG_INVALID_DNS_NAME = "%1$s: \"%2$s\" is not a valid DNS name";
    static final String MSG_INVALID_IP_ADDRESS = "%1$s: \"%2$s\" is not a valid IP address";
    static final String MSG_INVALID_DNS_NAME_OR_IP_ADDRESS = "%1$s: \"%2$s\" is neither a valid DNS name nor a valid IP address";
    static final String MSG_NAME_ALREADY_USED = "%1$s \"%2$s\" already exists (id = %3$s).";

    private static final int MAX_DNS_NAME_LENGTH = 253;
    /** a label of 1 to 63 letters, digits and hyphens, neither starting nor ending with a hyphen */
    private static final Pattern DNS_LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");

    private ValidationUtils() {
    }

    /**
     * Finds an object by its name; tells that there is none by {@link ObjectNotFoundException}.
     */
    @FunctionalInterface
    public interface ByNameFinder<T> {

        T find(String name) throws FinderException;
    }

    /**
     * Checks that no object of <b>objectType</b> is named <b>newName</b>, unless the name is not changed
     * (<b>newName</b> equals <b>oldName</b>).
     */
    public static <T> void checkForNameUniqueness(String oldName, String newName, String objectType, ByNameFinder<T> finder)
            throws DBObjectAlreadyExists {
        if (newName == null || newName.equals(oldName)) {
            return;
        }
        if (find(finder, newName) != null) {
            throw new DBObjectAlreadyExists(objectType, newName);
        }
    }

    /**
     * Checks that no object of the entity is named <b>name</b>; the error names the object found.
     */
    public static <H, T, K> void checkForNameUniqueness(String name, IEntity<H, T, K> entity, Function<H, ByNameFinder<T>> homeToFinder)
            throws DBObjectAlreadyExists {
        if (name == null) {
            return;
        }
        T found = find(homeToFinder.apply(entity.getHome()), name);
        if (found != null) {
            K id = entity.getPrimaryKey(found);
            throw new DBObjectAlreadyExists(id, entity.getSatResource(),
                    String.format(MSG_NAME_ALREADY_USED, entity.getObjectType(), name, id));
        }
    }

    private static <T> T find(ByNameFinder<T> finder, String name) {
        try {
            return finder.find(name);
        } catch (ObjectNotFoundException e) {
            return null;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    private static boolean isDnsName(String value) {
        if (value == null || value.isEmpty() || value.length() > MAX_DNS_NAME_LENGTH) {
            return false;
        }
        String name = value.endsWith(".") ? value.substring(0, value.length() - 1) : value;
        if (name.isEmpty()) {
            return false;
        }
        for (String label : name.split("\\.", -1)) {
            if (!DNS_LABEL.matcher(label).matches()) {
                return false;
            }
        }
        // a name of digits and dots only would be read as an IPv4 address
        return !name.matches("[0-9.]+");
    }

    private static boolean isIpAddress(String value) {
        return value != null && (InetAddressUtils.isIPv4Address(value) || InetAddressUtils.isIPv6Address(value));
    }

    public static void checkDnsName(String value, String fieldName) throws KnownException {
        if (!isDnsName(value)) {
            throw KnownException.createFmt(MSG_INVALID_DNS_NAME, fieldName, value);
        }
    }

    public static void checkIpAddress(String value, String fieldName) throws KnownException {
        if (!isIpAddress(value)) {
            throw KnownException.createFmt(MSG_INVALID_IP_ADDRESS, fieldName, value);
        }
    }

    public static void checkDnsNameOrIpAddress(String value, String fieldName) throws KnownException {
        if (!isIpAddress(value) && !isDnsName(value)) {
            throw KnownException.createFmt(MSG_INVALID_DNS_NAME_OR_IP_ADDRESS, fieldName, value);
        }
    }
}
