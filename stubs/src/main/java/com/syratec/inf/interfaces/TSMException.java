// Stand-in for the platform's EJB module (zion-ejb-sat): failure reported by a telephony server's TS manager.
package com.syratec.inf.interfaces;

public class TSMException extends Exception {

    public TSMException(String message, Throwable cause) {
        super(message, cause);
    }
}
