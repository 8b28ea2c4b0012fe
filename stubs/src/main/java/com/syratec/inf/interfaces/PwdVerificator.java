// Stand-in for the platform's EJB module (zion-ejb-sat): checks a password against a password policy.
package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.function.Predicate;

public final class PwdVerificator {

    static final String SPECIAL_SYMBOLS_13 = "~!@#$%^&*()_+";
    static final String SPECIAL_SYMBOLS_32 = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    private static final int MIN_NAME_PART = 3;

    private PwdVerificator() {
    }

    /** The entries of {@code policy} that {@code pwd} breaks (empty when it is valid). */
    public static Collection<PwdPolicyEntry> verify(String pwdOwner, String pwd, PwdPolicy policy) {
        return verify(pwdOwner, pwd, policy, null);
    }

    /**
     * The entries of {@code policy} that {@code pwd} breaks (empty when it is valid); {@code isBlacklisted}
     * decides {@link PwdPolicyEntry#PWD_BLACK_LISTED} when given.
     */
    public static Collection<PwdPolicyEntry> verify(String pwdOwner, String pwd, PwdPolicy policy,
                                                    Predicate<String> isBlacklisted) {
        String password = pwd == null ? "" : pwd;
        Integer allowed = policy.getPolicyEntryValue(PwdPolicyEntry.ALLOWEDSPECIALSMBLS);
        String specials = allowed != null && allowed == 13 ? SPECIAL_SYMBOLS_13 : SPECIAL_SYMBOLS_32;

        int capitals = 0;
        int digits = 0;
        int special = 0;
        boolean foreignSymbol = false;
        for (char c : password.toCharArray()) {
            if (Character.isUpperCase(c)) {
                capitals++;
            } else if (Character.isDigit(c)) {
                digits++;
            } else if (specials.indexOf(c) >= 0) {
                special++;
            } else if (!Character.isLetter(c)) {
                foreignSymbol = true;
            }
        }

        Collection<PwdPolicyEntry> fails = new ArrayList<>();
        check(fails, policy, PwdPolicyEntry.MIN_LENGTH, v -> password.length() >= v);
        check(fails, policy, PwdPolicyEntry.MAX_LENGTH, v -> password.length() <= v);
        int capitalCount = capitals;
        check(fails, policy, PwdPolicyEntry.CAPITAL_SMBL, v -> capitalCount >= v);
        int digitCount = digits;
        check(fails, policy, PwdPolicyEntry.DIGIT, v -> digitCount >= v);
        int specialCount = special;
        check(fails, policy, PwdPolicyEntry.SPECIAL_SMBL, v -> specialCount >= v);
        boolean onlyAllowed = !foreignSymbol;
        check(fails, policy, PwdPolicyEntry.ALLOWEDSPECIALSMBLS, v -> onlyAllowed);
        check(fails, policy, PwdPolicyEntry.CANTCONTAINUSERNAME, v -> v == 0 || !containsName(password, pwdOwner));
        if (isBlacklisted != null) {
            Integer v = policy.getPolicyEntryValue(PwdPolicyEntry.PWD_BLACK_LISTED);
            if ((v == null || v != 0) && isBlacklisted.test(password)) {
                fails.add(PwdPolicyEntry.PWD_BLACK_LISTED);
            }
        }
        return fails;
    }

    private interface Rule {
        boolean holds(int value);
    }

    private static void check(Collection<PwdPolicyEntry> fails, PwdPolicy policy, PwdPolicyEntry entry, Rule rule) {
        Integer value = policy.getPolicyEntryValue(entry);
        if (value != null && !rule.holds(value)) {
            fails.add(entry);
        }
    }

    /** Whether the password holds the whole name, or a part of it (split at non-alphanumerics) of 3 or more characters. */
    private static boolean containsName(String password, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        String pwd = password.toLowerCase(Locale.ROOT);
        String owner = name.toLowerCase(Locale.ROOT);
        if (pwd.contains(owner)) {
            return true;
        }
        for (String part : owner.split("[^\\p{Alnum}]+")) {
            if (part.length() >= MIN_NAME_PART && pwd.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
