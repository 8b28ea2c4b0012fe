// Stand-in for the platform's infrastructure module (com.syratec.inf): a secret (a password) as the vault and the
// user store pass it around.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class SecureValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Whether value is the clear text. */
    boolean clear;
    String value;

    public static SecureValue create(boolean clear, String value) {
        return new SecureValue(clear, value);
    }
}
