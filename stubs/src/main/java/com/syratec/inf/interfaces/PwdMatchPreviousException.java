// Stand-in for the platform's EJB module (zion-ejb-sat): a new password equal to one the user had before.
package com.syratec.inf.interfaces;

public class PwdMatchPreviousException extends Exception {

    private static final long serialVersionUID = 1L;

    public PwdMatchPreviousException(String message) {
        super(message);
    }
}
