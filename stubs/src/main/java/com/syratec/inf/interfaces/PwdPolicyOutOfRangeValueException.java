// Stand-in for the platform's EJB module (zion-ejb-sat): a password-policy value outside the range its entry allows.
package com.syratec.inf.interfaces;

public class PwdPolicyOutOfRangeValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public PwdPolicyOutOfRangeValueException(String message) {
        super(message);
    }
}
