// Stand-in for the platform's EJB module (zion-ejb-sat): unchecked exception whose message is shown to the user as is.
package com.syratec.inf.interfaces;

import java.util.LinkedHashMap;
import java.util.Map;

public class KnownRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private IExceptionCode code;
    private final Map<String, Object> details = new LinkedHashMap<>();

    public KnownRuntimeException() {
    }

    public KnownRuntimeException(String message) {
        super(message);
    }

    public KnownRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public KnownRuntimeException(Throwable cause) {
        super(cause);
    }

    /** A KnownRuntimeException with the message {@code String.format(format, args)}. */
    public static KnownRuntimeException createFmt(String format, Object... args) {
        return new KnownRuntimeException(String.format(format, args));
    }

    /** A KnownRuntimeException with the message {@code String.format(format, args)} caused by {@code cause}. */
    public static KnownRuntimeException createFmt(Throwable cause, String format, Object... args) {
        return new KnownRuntimeException(String.format(format, args), cause);
    }

    public IExceptionCode getCode() {
        return code;
    }

    public KnownRuntimeException setCode(IExceptionCode code) {
        this.code = code;
        return this;
    }

    public Map<String, Object> getDetails() {
        return details;
    }

    public KnownRuntimeException addDetail(String key, Object value) {
        if (code != null) {
            code.checkDetail(key);
        }
        details.put(key, value);
        return this;
    }
}
