// Stand-in for the platform's database replication module (v2): waits for the main database's read-write changes
// to reach its read-only copy; both are the one database of the settings file here, so it returns at once.
package com.syratec.db.replication2;

public final class ReplicationUtils {

    private ReplicationUtils() {
    }

    public static void waitMainDBRWToROReplication() {
    }
}
