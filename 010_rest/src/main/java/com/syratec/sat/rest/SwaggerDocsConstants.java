/*
 * Holds fixed texts and the media type for API documentation annotations; all are compile-time
 * constants, so they can appear inside annotation attributes.
 */
package com.syratec.sat.rest;

import javax.ws.rs.core.MediaType;

/**
 * The Class SwaggerDocsConstants.
 */
@SuppressWarnings("javadoc")
public class SwaggerDocsConstants {

    private SwaggerDocsConstants() {
    }

    public static final String TXT_400_RESPONSE_INVALID_REQUEST =
            "Request is invalid, hasn't bypass validations/restictions, etc";

    /**
     * Variant of the invalid-request text that applies only in ALL_OR_NOTHING transaction mode.
     */
    public static final String TXT_400_RESPONSE_ALL_OR_NOTHING_MODE =
            "Returned only if transaction mode is ALL_OR_NOTHING"
                    + ". Request hasn't bypass validations/restictions, etc";

    /**
     * Contains one %s slot, so it must be formatted with exactly one argument before use; the 404
     * and 204 texts work the same way.
     */
    public static final String TXT_403_RESPONSE_UNAUTHORIZED_ACCESS =
            "Unauthorized access if client has no permission to get %s items";

    public static final String TXT_404_RESPONSE_NOT_FOUND = "%s not found";

    public static final String TXT_200_SUCCESSFUL_OPERATION = "Successful operation";

    public static final String TXT_204_SUCCESSFUL_DELETE_OPERATION = "%s has been successfuly deleted";

    /**
     * Batch 200 description; the embedded newline escape starts a new line in the rendered text.
     */
    public static final String TXT_BATCH_200_RESPONSE_DESCRIPTION =
            "Successfull operation in case of ALL_OR_NOTHING transaction mode. "
                    + "Client should analize returned value for success/failure per each item in case of "
                    + "PER_ITEM transaction mode. \nitem.id field is mandatory if action is READ, UPDATE or DELETE";

    public static final String TXT_ONLY_ALL_OR_NOTHING =
            "Only ALL_OR_NOTHING transaction mode is supported.";

    public static final String TXT_BATCH_OPERATION_SUMMARY =
            "Perform many operations (create, update, delete, get) in one API call";

    /**
     * Resolves to the JSON media type string, application/json.
     */
    public static final String MEDIA_TYPE = MediaType.APPLICATION_JSON;

}
