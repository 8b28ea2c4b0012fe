// Stand-in for the platform's database replication module: the replication is not running.
package com.syratec.db.replication;

public class ReplicationStoppedException extends ReplicationException {

    private static final long serialVersionUID = 1L;

    public ReplicationStoppedException(String message) {
        super(message, null);
    }
}
