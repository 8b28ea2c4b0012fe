// Stand-in for the platform's EJB module (zion-ejb-sat): how a blacklisted password pattern matches (column blacklisted_password.match_type holds the id).
package com.syratec.inf.interfaces;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public enum BlacklistedPasswordMatchType {
    UNKNOWN((byte) 0),
    EXACT((byte) 1),
    REGEXP((byte) 2);

    /** longest pattern the blacklisted_password.pattern column keeps */
    public static final int MAX_PATTERN_LENGTH = 255;

    private final byte id;

    BlacklistedPasswordMatchType(byte id) {
        this.id = id;
    }

    public byte getId() {
        return id;
    }

    public static BlacklistedPasswordMatchType getById(byte id) {
        for (BlacklistedPasswordMatchType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Checks a pattern before it is blacklisted: not empty, at most MAX_PATTERN_LENGTH characters, and for REGEXP a
     * valid regular expression.
     */
    public static void validate(String pattern, BlacklistedPasswordMatchType matchType)
            throws InvalidBlacklistedPasswordPatternSyntaxException, InvalidBlacklistedPasswordPatternLengthException {
        if (pattern == null || pattern.isEmpty() || pattern.length() > MAX_PATTERN_LENGTH) {
            throw new InvalidBlacklistedPasswordPatternLengthException(String.format(
                    "Password pattern length must be in range from 1 to %1$s characters", MAX_PATTERN_LENGTH));
        }
        if (matchType == REGEXP) {
            try {
                Pattern.compile(pattern);
            } catch (PatternSyntaxException e) {
                throw new InvalidBlacklistedPasswordPatternSyntaxException(e.getMessage());
            }
        }
    }
}
