/*
 * Numeric error codes, each listing the detail keys its errors may carry; checkDetail logs rather
 * than throws when a key is outside that set.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.IExceptionCode;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.Getter;

@Getter
public enum ExceptionCode implements IExceptionCode {
    GENERIC_ERROR(0),
    UNAUTHORIZED_ACCESS(1),
    UNAUTHENTICATED(2),

    RESOURCE_ALREADY_EXIST(10, "resourceType", "resourceId", "parentResourceId"),

    RESOURCE_ALREADY_EXIST_COMPOSE_ID(11, "resourceType", "masterId", "slaveId"),

    RESOURCE_NOT_FOUND_BY_ID(12, "resourceType", "resourceId"),

    RESOURCE_NOT_FOUND_BY_ID_COMPOSE_ID(13, "resourceType", "masterId", "slaveId"),

    FIELD_REQUIRED(20, "fieldName"),

    PROVIDER_HAS_NO_OBJECT(21, "resourceType", "resourceId", "providerId"),

    SERVER_HAS_NO_ROLE(22, "resourceType", "serverId", "role"),

    ;

    private final static Logger LOG = new Logger(ExceptionCode.class);

    public final static String MSG_DO_NOT_CONTAIN_KEY = "Exception code '%s' don't contain key '%s'";


    private final int code;
    private final Set<String> details;


    /**
     * The varargs keys are copied into an unmodifiable set. Codes declared without keys get an
     * empty set, so checkDetail logs for any key they are given.
     */
    ExceptionCode(int code, String... details) {
        this.code = code;
        this.details = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(details)));
    }


    public void checkDetail(String key) {
        checkDetail(key, LOG);
    }


    /**
     * Takes the logger as a parameter so tests can observe the error call.
     */
    @VisibleForTesting
    void checkDetail(String key, Logger logger) {
        if (!details.contains(key)) {
            // The message shows the numeric code: FIELD_REQUIRED.checkDetail("resourceId") logs
            // "Exception code '20' don't contain key 'resourceId'".
            logger.error(String.format(MSG_DO_NOT_CONTAIN_KEY, code, key));
        }
    }

}
