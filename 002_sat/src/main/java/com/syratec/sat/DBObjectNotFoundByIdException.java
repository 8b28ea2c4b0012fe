/*
 * Builds the not-found-by-id error with REST code RESOURCE_NOT_FOUND_BY_ID and the details
 * resourceType and resourceId. Each public constructor and create method ends in the private
 * four-argument constructor, which sets the code and details. The message comes from the entity's
 * object type, or from a type name built from the resource type, or from the cause's message.
 */
package com.syratec.sat;

import org.apache.commons.lang.WordUtils;

/**
 * No object of a type has the id looked for. Carries the REST error details: code
 * {@link ExceptionCode#RESOURCE_NOT_FOUND_BY_ID}, the resource type and the resource id.
 */
public class DBObjectNotFoundByIdException extends DBObjectNotFoundException {

    public DBObjectNotFoundByIdException(Object id, IEntity<?, ?, ?> entity) {
        // The resource type and object type both come from the entity, and the id is turned into
        // text by IdToStringConverter.
        this(IdToStringConverter.convert(id), entity.getSatResource(), formatMsg(id, entity.getObjectType()));
    }

    public DBObjectNotFoundByIdException(String resourceId, SatResource resourceType) {
        this(resourceId, resourceType, DBObjectNotFoundException.formatMsg(toObjectType(resourceType), resourceId));
    }

    public DBObjectNotFoundByIdException(String resourceId, SatResource resourceType, String message) {
        this(resourceId, resourceType, message, null);
    }

    /**
     * The cause's message is used when there is one. A null cause, or a cause with a null message,
     * falls back to the standard message.
     */
    public DBObjectNotFoundByIdException(String resourceId, SatResource resourceType, Throwable cause) {
        this(resourceId, resourceType,
                cause == null || cause.getMessage() == null
                        ? DBObjectNotFoundException.formatMsg(toObjectType(resourceType), resourceId) : cause.getMessage(),
                cause);
    }

    private DBObjectNotFoundByIdException(String resourceId, SatResource resourceType, String message, Throwable cause) {
        super(message, cause);
        setCode(ExceptionCode.RESOURCE_NOT_FOUND_BY_ID);
        addDetail("resourceType", resourceType);
        addDetail("resourceId", resourceId);
    }

    public static DBObjectNotFoundByIdException create(Object id, SatResource resourceType, String objectType) {
        return create(id, resourceType, objectType, null);
    }

    public static DBObjectNotFoundByIdException create(Object id, SatResource resourceType, String objectType, Throwable cause) {
        // Unlike the constructors, this takes the object type for the message directly.
        return new DBObjectNotFoundByIdException(IdToStringConverter.convert(id), resourceType, formatMsg(id, objectType), cause);
    }

    /**
     * @return the message "There is no <b>objectType</b> with id "<b>id</b>""
     */
    public static String formatMsg(Object id, String objectType) {
        // The parameters are swapped here: this method takes the id first, while the superclass
        // formatter takes the object type first.
        return DBObjectNotFoundException.formatMsg(objectType, id);
    }

    /** DOMAIN_PURGE_SCHEDULE: "Domain Purge Schedule" */
    static String toObjectType(SatResource resourceType) {
        // Underscores become spaces and capitalizeFully upper-cases the first letter of each word
        // and lower-cases the rest. A null resource type gives "object".
        return resourceType == null ? "object" : WordUtils.capitalizeFully(resourceType.name().replace('_', ' '));
    }
}
