// Stand-in for the platform's EJB module (zion-ejb-sat): checked exception of the accounting beans (credit/debit, account logs).
package com.syratec.inf.acct.interfaces;

public class AccountException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccountException(String message) {
        super(message);
    }

    public AccountException(String message, Throwable cause) {
        super(message, cause);
    }
}
