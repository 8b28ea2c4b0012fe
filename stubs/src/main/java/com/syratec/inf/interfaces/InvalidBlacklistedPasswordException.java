// Stand-in for the platform's EJB module (zion-ejb-sat): a blacklisted-password pattern that cannot be stored.
package com.syratec.inf.interfaces;

public class InvalidBlacklistedPasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidBlacklistedPasswordException(String message) {
        super(message);
    }
}
