// Stand-in for the platform's EJB module (zion-ejb-sat): the rules of a password policy, each with the range of values it accepts and its default.
package com.syratec.inf.interfaces;

public enum PwdPolicyEntry {
    /** at least n characters */
    MIN_LENGTH(8, 64, 8),
    /** at most n characters */
    MAX_LENGTH(8, 128, 128),
    /** at least n capital letters */
    CAPITAL_SMBL(1, 16, 1),
    /** at least n digits */
    DIGIT(1, 16, 1),
    /** at least n special characters */
    SPECIAL_SMBL(1, 16, 1),
    /** which special characters are allowed: 13 = {@code ~!@#$%^&*()_+}, 32 = every printable ASCII punctuation mark */
    ALLOWEDSPECIALSMBLS(13, 32, 32),
    /** 1 = the password may not contain the user name or a part of it */
    CANTCONTAINUSERNAME(0, 1, 1),
    /** 1 = the password may not be a blacklisted one */
    PWD_BLACK_LISTED(0, 1, 1),
    /** failed logins before the account is locked */
    LOCKOUT(0, 100, 5),
    /** days a password lives */
    TIMELIFE(0, 365, 90),
    /** passwords remembered and not reused */
    REUSELIFE(0, 24, 4),
    /** 1 = security answers may not contain the password */
    QUESTCANTCONTAINPWD(0, 1, 1),
    /** 1 = users may request a new password */
    CANRESETPASSWORD(0, 1, 0);

    private final int minValue;
    private final int maxValue;
    private final int defValue;

    PwdPolicyEntry(int minValue, int maxValue, int defValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defValue = defValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getDefValue() {
        return defValue;
    }

    boolean accepts(int value) {
        return value >= minValue && value <= maxValue;
    }
}
