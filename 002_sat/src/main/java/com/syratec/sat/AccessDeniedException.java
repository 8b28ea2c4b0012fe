package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/* Exception is thrown when current user is not allowed to perform an action
 */
public class AccessDeniedException extends KnownException {
    public AccessDeniedException() {
        this("Access Denied");
    }

    public AccessDeniedException(final String message) {
        super(message);
    }
}
