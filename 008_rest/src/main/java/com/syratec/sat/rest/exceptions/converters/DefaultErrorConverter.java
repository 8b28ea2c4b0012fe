/*
 * Renders an error as JSON by building an ErrorData from the code's numeric value, the message and
 * the details, then serialising it with Jackson. toJson is final and always passes the details
 * through the prepareDetails hook first, so subclasses only reshape the detail map. If
 * serialisation fails, the error is logged and a fixed body carrying the internal error code is
 * returned. The static helpers let subclasses read details as raw objects or strings.
 */
package com.syratec.sat.rest.exceptions.converters;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syratec.sat.rest.exceptions.ErrorData;
import com.syratec.sat.rest.exceptions.ExceptionRestCode;
import com.syratec.util.Logger;

import java.util.Map;

public class DefaultErrorConverter implements ErrorConverter {
    private static final Logger LOG = new Logger(DefaultErrorConverter.class);
    /**
     * Single shared instance for callers that need no detail reshaping; the class keeps no mutable
     * state.
     */
    private static final DefaultErrorConverter INSTANCE = new DefaultErrorConverter();

    public static DefaultErrorConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public final String toJson(ExceptionRestCode code, String message, Map<String, Object> originalDetails) {
        try {
            ErrorData data = new ErrorData(code.getCode(), message, prepareDetails(originalDetails));
            // A fresh mapper is created on every call.
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            LOG.error(e);

            // The fallback body is concatenated by hand, so nothing on this path can throw
            // JsonProcessingException again.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"code\": ").append(ExceptionRestCode.INTERNAL_ERROR.getCode());
            sb.append(", ");
            sb.append("\"message\": ").append("\"internal error\"");
            sb.append("}");

            return sb.toString();
        }
    }

    protected Map<String, Object> prepareDetails(Map<String, Object> originalDetails) {
        return originalDetails;
    }

    public static Object getRawParameter(Map<String, Object> details, String key) {
        return details.get(key);
    }

    public static String getParameter(Map<String, Object> details, String key) {
        // Returns null for an absent key or a null value; otherwise returns the value's toString.
        return details.get(key) == null ? null : details.get(key).toString();
    }
}
