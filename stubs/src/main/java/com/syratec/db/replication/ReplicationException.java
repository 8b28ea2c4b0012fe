// Stand-in for the platform's database replication module: a replication state could not be read.
package com.syratec.db.replication;

public class ReplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
