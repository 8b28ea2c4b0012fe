// Stand-in for the platform's database replication module: replication delays between the main and customer
// databases of the data centers. Here every data center reads the one database of the settings file, so whatever
// is written is visible everywhere at once: the delay is 0 and there is nothing to wait for.
package com.syratec.db.replication;

import com.syratec.inf.DBInfo;
import com.syratec.inf.DSInfo;

public final class ReplicationUtils {

    private ReplicationUtils() {
    }

    /** Measures the delay of one replication channel. */
    public static final class RepWaitress {

        private RepWaitress() {
        }

        /** Milliseconds the replica is behind its master. */
        public long getReplicationDelay() throws ReplicationStoppedException {
            return 0L;
        }
    }

    private static final RepWaitress SAME_DATABASE = new RepWaitress();

    public static RepWaitress getMainToMainRepWaitress() {
        return SAME_DATABASE;
    }

    public static RepWaitress getCustToCustRepWaitress(DSInfo dsInfo) {
        return SAME_DATABASE;
    }

    /** Waits until the main database's changes reached the customer database (at once here). */
    public static void waitForMainToCustReplication(DBInfo dbInfo) throws ReplicationException {
    }
}
