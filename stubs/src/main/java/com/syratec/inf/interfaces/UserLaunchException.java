// Stand-in for the platform's EJB module (zion-ejb-sat): a user launch (login ticket) that could not be made.
package com.syratec.inf.interfaces;

public class UserLaunchException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserLaunchException(String message) {
        super(message);
    }

    public UserLaunchException(String message, Throwable cause) {
        super(message, cause);
    }
}
