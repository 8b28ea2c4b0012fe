// Stand-in for the platform's inter-data-center messaging (DCCom): a message could not be sent.
package com.syratec.dccom;

public class DCComException extends Exception {

    private static final long serialVersionUID = 1L;

    public DCComException(String message) {
        super(message);
    }
}
