// Stand-in for the platform's EJB module (zion-ejb-sat): checked exception of the platform's infrastructure beans (e.g. a partition's DNC table).
package com.syratec.inf.interfaces;

public class InfException extends Exception {

    private static final long serialVersionUID = 1L;

    public InfException(String message, Throwable cause) {
        super(message, cause);
    }
}
