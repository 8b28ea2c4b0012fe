// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): a broadcast message could not be sent.
package com.syratec.inf.domain;

public class BroadcastMessageSendingException extends Exception {

    private static final long serialVersionUID = 1L;

    public BroadcastMessageSendingException(String message) {
        super(message);
    }
}
