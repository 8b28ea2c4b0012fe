/*
 * Builds "already exists" messages from a type and a name, or from an entity's item name. The
 * id-based constructor also tags the exception with a code and resource details.
 */
package com.syratec.sat;

/**
 * Should be thrown when existed object has to be inserted into db.
 * Ofter such exception wraps some technical descendant.
 *
 */
public class DBObjectAlreadyExists extends DBOperationException {

    private static final String MSG_ALREADY_EXISTS = "%1$s \"%2$s\" already exists.";

    public DBObjectAlreadyExists(String msg) {
        super(msg);
    }

    public DBObjectAlreadyExists(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DBObjectAlreadyExists(ISatEntity entity, String objectName) {
        // The entity's item name stands in for the type, so the message reads "<itemName>
        // \"<objectName>\" already exists."
        this(formatMsg(entity, objectName));
    }

    public DBObjectAlreadyExists(String objectType, String objectName) {
        super(formatMsg(objectType, objectName));
    }

    /**
     * Here msg is used as given. The code RESOURCE_ALREADY_EXIST is set, and the resource type and
     * the id, converted to a string, are attached as details.
     */
    public DBObjectAlreadyExists(Object id, SatResource resourceType, String msg) {
        super(msg);
        setCode(ExceptionCode.RESOURCE_ALREADY_EXIST);
        addDetail("resourceType", resourceType);
        addDetail("resourceId", IdToStringConverter.convert(id));
    }

    /**
     * Returns this so a parent id can be chained onto construction, for example new
     * DBObjectAlreadyExists(id, type, msg).setParentId(p).
     */
    public DBObjectAlreadyExists setParentId(String parentId) {
        addDetail("parentResourceId", parentId);
        return this;
    }

    public static String formatMsg(ISatEntity entity, String objectName) {
        return formatMsg(entity.getItemName(), objectName);
    }

    public static String formatMsg(String objectType, String objectName) {
        return String.format(MSG_ALREADY_EXISTS, objectType, objectName);
    }
}
