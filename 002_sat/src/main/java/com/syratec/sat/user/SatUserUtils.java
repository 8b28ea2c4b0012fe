/*
 * Checks a new user password against fixed rules and turns each broken rule into a readable
 * message. validatePassword first rejects a password equal to the user name ignoring case, or one
 * matching the current hash. It then builds a PwdPolicy with fixed minimums, runs PwdVerificator
 * and collects one message per violated entry, throwing them all together. translate picks a
 * template for each entry and fills in the policy value with a plural suffix, or the allowed
 * special character list.
 */
package com.syratec.sat.user;

import com.syratec.auth.AuthUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.PwdVerificator;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.jboss.logging.Logger;

public final class SatUserUtils {

    private static final Logger LOG = Logger.getLogger(SatUserUtils.class);

    /**
     * These are MessageFormat patterns: {0} takes the policy value and {1} takes the plural suffix
     * that translate supplies.
     */
    private static final String TEXT_PWDPOLICY_FULL_MIN_LENGTH = "Minimum password length must be {0} character{1}";
    private static final String TEXT_PWDPOLICY_FULL_MIN_SPECIAL_SMBL = "Password must include at least {0} special character{1}";
    private static final String TEXT_PWDPOLICY_FULL_MIN_CAPITAL_SMBL = "Password must include at least {0} capital letter{1}";
    private static final String TEXT_PWDPOLICY_FULL_MIN_DIGIT_SMBL = "Password must include at least {0}  number character{1}";
    private static final String TEXT_PWDPOLICY_FULL_LOCKOUT = "Maximum lockout attempts: {0}";
    private static final String TEXT_PWDPOLICY_FULL_TIMELIFE = "Maximum password duration: {0}";
    private static final String TEXT_PWDPOLICY_FULL_REUSELIFE = "Allow reuse old password in {0}";
    private static final String TEXT_PWDPOLICY_FULL_QUESTCANTCONTAINPWD = "The answer to a security question cannot contain password";
    private static final String TEXT_PWDPOLICY_FULL_CANRESETPASSWORD = "Users can request new passwords automatically";
    private static final String TEXT_PWDPOLICY_FULL_CANTCONTAINUSERNAME = "The password cannot contain part or all the user name";
    private static final String TEXT_PWDPOLICY_FULL_ALLOWEDSPECIALSMBLS = "Allowed special characters: {0}";

    /**
     * Fixed policy minimums: at least 10 characters, with one digit, one capital letter and one
     * special character.
     */
    private static final int SAT_USER_MIN_PWD_LEN = 10;
    private static final int SAT_USER_MIN_DIGITAL_CHARS_CNT = 1;
    private static final int SAT_USER_MIN_CAPITAL_CHARS_CNT = 1;
    private static final int SAT_USER_MIN_SPECIAL_CHARS_CNT = 1;

    private SatUserUtils() {
    }

    public static void validatePassword(String userName, String currentPasswordHash, String newPassword) throws KnownException {
        // The password is masked in the log; only the user name is written.
        LOG.debug("ENTRY validatePassword: " + userName + "; ***");
        // The match ignores case, so the password "Admin" is refused for the user "admin".
        if (0 == StrUtils.compareIgnoreCase(userName, newPassword)) {
            throw new KnownException("Password can't match user name");
        }
        // The null check guards the hash comparison; verifyPassword tests the new plain password
        // against the stored hash of the current one.
        if (null != newPassword && AuthUtils.verifyPassword(currentPasswordHash, newPassword)) {
            throw new KnownException("New password can't match current password");
        }
        // A new policy is built on each call, so calls share no policy state.
        PwdPolicy policy = new PwdPolicy();
        try {
            policy.setPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH, SAT_USER_MIN_PWD_LEN);
            policy.setPolicyEntryValue(PwdPolicyEntry.DIGIT, SAT_USER_MIN_DIGITAL_CHARS_CNT);
            policy.setPolicyEntryValue(PwdPolicyEntry.CAPITAL_SMBL, SAT_USER_MIN_CAPITAL_CHARS_CNT);
            policy.setPolicyEntryValue(PwdPolicyEntry.SPECIAL_SMBL, SAT_USER_MIN_SPECIAL_CHARS_CNT);
            // These two entries take the enum's own default values, not fixed constants.
            policy.setPolicyEntryValue(PwdPolicyEntry.CANTCONTAINUSERNAME, PwdPolicyEntry.CANTCONTAINUSERNAME.getDefValue());
            policy.setPolicyEntryValue(PwdPolicyEntry.ALLOWEDSPECIALSMBLS, PwdPolicyEntry.ALLOWEDSPECIALSMBLS.getDefValue());
        } catch (PwdPolicyOutOfRangeValueException e) {
            // the fixed values above are expected to be within range
            throw new RuntimeException(e);
        }

        // Every violation is collected before throwing, so the user sees all broken rules at once,
        // not just the first.
        Collection<String> errors = new ArrayList<>();
        for (PwdPolicyEntry entry : PwdVerificator.verify(userName, newPassword, policy)) {
            LOG.debug("password policy is violated: " + entry);
            errors.add(translate(entry, policy));
        }
        if (!errors.isEmpty()) {
            // All messages travel together in one multi-message exception.
            throw new CRUDMultiMessageException(errors);
        }
    }

    /**
     * Maps one violated entry to its message, filling the template with the value the policy holds
     * for that entry.
     */
    private static String translate(PwdPolicyEntry entry, PwdPolicy policy) {
        String msg = "";
        switch (entry) {
            case MIN_LENGTH:
                msg = TEXT_PWDPOLICY_FULL_MIN_LENGTH;
                break;
            case SPECIAL_SMBL:
                msg = TEXT_PWDPOLICY_FULL_MIN_SPECIAL_SMBL;
                break;
            case CAPITAL_SMBL:
                msg = TEXT_PWDPOLICY_FULL_MIN_CAPITAL_SMBL;
                break;
            case DIGIT:
                msg = TEXT_PWDPOLICY_FULL_MIN_DIGIT_SMBL;
                break;
            case LOCKOUT:
                msg = TEXT_PWDPOLICY_FULL_LOCKOUT;
                break;
            case TIMELIFE:
                msg = TEXT_PWDPOLICY_FULL_TIMELIFE;
                break;
            case REUSELIFE:
                msg = TEXT_PWDPOLICY_FULL_REUSELIFE;
                break;
            case QUESTCANTCONTAINPWD:
                msg = TEXT_PWDPOLICY_FULL_QUESTCANTCONTAINPWD;
                break;
            case CANRESETPASSWORD:
                msg = TEXT_PWDPOLICY_FULL_CANRESETPASSWORD;
                break;
            case CANTCONTAINUSERNAME:
                msg = TEXT_PWDPOLICY_FULL_CANTCONTAINUSERNAME;
                break;
            case ALLOWEDSPECIALSMBLS:
                msg = TEXT_PWDPOLICY_FULL_ALLOWEDSPECIALSMBLS;
                break;

            // An entry with no case above is rejected, so new enum constants need a template here.
            default:
                throw new IllegalArgumentException("Unknown PwdPolicyEntry item: " + entry);
        }
        // The value may be null; both branches below check for null before using it.
        Integer value = policy.getPolicyEntryValue(entry);
        if (entry.equals(PwdPolicyEntry.ALLOWEDSPECIALSMBLS)) {
            // The value picks the symbol list: 13 gives the shorter list, and any other value or
            // null gives the full list.
            String allowedSymbols = value != null && value == 13 ? "~ ! @ # $ % ^ & * ( ) _ +" : "! \" # $ % & ' ( ) * + , - . / : ; < = > ? @ [ \\ ] ^ _ ` { | } ~";
            return MessageFormat.format(msg, allowedSymbols);
        }
        // Any value other than 1 adds "s": MIN_LENGTH with 10 gives "Minimum password length must
        // be 10 characters", and 1 gives "1 character". A null value gets no suffix.
        String suffix = value != null && value != 1 ? "s" : "";
        return MessageFormat.format(msg, value, suffix);
    }
}
