// Stand-in for the platform's EJB module (zion-ejb-sat): a blacklisted-password pattern whose length is out of the allowed range.
package com.syratec.inf.interfaces;

public class InvalidBlacklistedPasswordPatternLengthException extends InvalidBlacklistedPasswordException {

    private static final long serialVersionUID = 1L;

    public InvalidBlacklistedPasswordPatternLengthException(String message) {
        super(message);
    }
}
