// Stand-in for the platform's EJB module (zion-ejb-sat): a blacklisted-password regular expression that does not compile.
package com.syratec.inf.interfaces;

public class InvalidBlacklistedPasswordPatternSyntaxException extends InvalidBlacklistedPasswordException {

    private static final long serialVersionUID = 1L;

    public InvalidBlacklistedPasswordPatternSyntaxException(String message) {
        super(message);
    }
}
