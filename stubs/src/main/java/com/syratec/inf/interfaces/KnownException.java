// Stand-in for the platform's EJB module (zion-ejb-sat): checked exception whose message is shown to the user as is.
package com.syratec.inf.interfaces;

import java.util.LinkedHashMap;
import java.util.Map;

public class KnownException extends Exception {

    private static final long serialVersionUID = 1L;

    private IExceptionCode code;
    private final Map<String, Object> details = new LinkedHashMap<>();

    public KnownException() {
    }

    public KnownException(String message) {
        super(message);
    }

    public KnownException(String message, Throwable cause) {
        super(message, cause);
    }

    public KnownException(Throwable cause) {
        super(cause);
    }

    /** A KnownException with the message {@code String.format(format, args)}. */
    public static KnownException createFmt(String format, Object... args) {
        return new KnownException(String.format(format, args));
    }

    /** A KnownException with the message {@code String.format(format, args)} caused by {@code cause}. */
    public static KnownException createFmt(Throwable cause, String format, Object... args) {
        return new KnownException(String.format(format, args), cause);
    }

    public IExceptionCode getCode() {
        return code;
    }

    public KnownException setCode(IExceptionCode code) {
        this.code = code;
        return this;
    }

    public Map<String, Object> getDetails() {
        return details;
    }

    public KnownException addDetail(String key, Object value) {
        if (code != null) {
            code.checkDetail(key);
        }
        details.put(key, value);
        return this;
    }
}
