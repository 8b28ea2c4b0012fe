// Stand-in for the platform's database replication module: replication delays between the main and customer
// databases of the data centers. Here every data center reads the one database of the settings file, so whatever
// is written is visible everywhere at once: a replication that runs is 0 behind and there is nothing to wait for.
// A customer database replicates when its data source (by name) is one SAT holds and its database server is the
// master of a DB server replication; else its replication is stopped.
package com.syratec.db.replication;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.DBInfo;
import com.syratec.inf.DSInfo;
import com.syratec.inf.interfaces.DBServerReplLocalHome;
import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.inf.interfaces.DataSourceLocalHome;
import com.syratec.util.JndiUtils;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public final class ReplicationUtils {

    private ReplicationUtils() {
    }

    /** Measures the delay of one replication channel. */
    public static final class RepWaitress {

        /** why the channel does not replicate; null when it runs */
        private final String stopped;

        private RepWaitress(String stopped) {
            this.stopped = stopped;
        }

        /** Milliseconds the replica is behind its master. */
        public long getReplicationDelay() throws ReplicationStoppedException {
            if (stopped != null) {
                throw new ReplicationStoppedException(stopped);
            }
            return 0L;
        }
    }

    private static final RepWaitress SAME_DATABASE = new RepWaitress(null);

    public static RepWaitress getMainToMainRepWaitress() {
        return SAME_DATABASE;
    }

    public static RepWaitress getCustToCustRepWaitress(DSInfo dsInfo) {
        String dsName = dsInfo == null ? null : dsInfo.getDsName();
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            DataSourceLocal dataSource = JndiUtils.home(DataSourceLocalHome.class).findByName(dsName);
            if (dataSource.getPrimaryDBServer() == null || dataSource.getPrimaryDBServer().getDBServer() == null
                    || JndiUtils.home(DBServerReplLocalHome.class)
                            .findByMasterServer(dataSource.getPrimaryDBServer().getDBServer().getId()).isEmpty()) {
                return new RepWaitress("The database server of data source " + dsName + " replicates to no server");
            }
            return SAME_DATABASE;
        } catch (ObjectNotFoundException e) {
            return new RepWaitress("No data source " + dsName);
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the main database's changes reached the customer database (at once here). */
    public static void waitForMainToCustReplication(DBInfo dbInfo) throws ReplicationException {
    }
}
