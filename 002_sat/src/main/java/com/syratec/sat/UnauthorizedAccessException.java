package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/* Exception is thrown when current user does not have permissions to view or modify specific resource
 */
public class UnauthorizedAccessException  extends KnownException {
    public UnauthorizedAccessException() {
        // Used when no specific message is given.
        this("Unauthorized Access");
    }

    public UnauthorizedAccessException(final String message) {
        super(message);
    }
}
