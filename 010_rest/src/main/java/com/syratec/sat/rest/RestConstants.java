/*
 * Holds shared string constants for the REST layer: query parameter names, the batch sub-path that
 * resources append to their own path, and description texts about read-only fields; the private
 * constructor blocks instantiation.
 */
package com.syratec.sat.rest;

/**
 * The Class RestConstants.
 */
@SuppressWarnings("javadoc")
public class RestConstants {
    
    /**
     * Instantiates a new rest constants.
     */
    private RestConstants() {
    }

    /** The Constant PARAMR_QUERY_OFFSET. */
    public static final String PARAMR_QUERY_OFFSET = "query_offset";
    
    /** The Constant PARAMR_QUERY_LIMIT. */
    public static final String PARAMR_QUERY_LIMIT = "query_limit";
    
    /** The Constant PARAMR_QUERY_ORDER_BY. */
    public static final String PARAMR_QUERY_ORDER_BY = "order_by";
    
    /** The Constant PATH_BATCH. */
    public static final String PATH_BATCH = "/batch";

    /**
     * Description text for a field that must be given on create and cannot change afterwards.
     */
    public static final String DOC_REQUIRED_READONLY_ONCE_CREATED =
            "Required while entity creation, ignored while entity update. Is read-only once entity has been created";

    public static final String DOC_OPTIONAL_READONLY_ONCE_CREATED =
            "Ignored while entity update. Is read-only once entity has been created";

    /**
     * Text fragment for a read-only field whose value may read 0.
     */
    public static final String TXT_MIGRATION_BATCH_READ_ONLY =
            "is read-only and ignored while Migration Batch creation/update, can be 0 if MainDB replication delay is too big";

}
