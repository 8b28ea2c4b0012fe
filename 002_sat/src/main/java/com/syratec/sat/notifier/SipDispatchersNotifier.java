/*
 * Decides during an event-scoped context whether SIP dispatchers must be re-synchronized, and runs
 * ClusterUtils.syncSipDispatchers at most once per perform call. The flag is set either
 * unconditionally by notifySipDispatchers or by notifyByClusterId when the cluster is enabled and
 * its role is AMD or TTS. The cluster lookup runs inside a transaction from transactionManager
 * that is committed on every exit path.
 */
package com.syratec.sat.notifier;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.cluster.ClusterUtils;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipDispatchersNotifier")
@Scope(ScopeType.EVENT)
public class SipDispatchersNotifier implements IPostCommitAction {
    private static final Logger LOG  = new Logger(SipDispatchersNotifier.class);

    @In
    private TransactionManager transactionManager;

    @In
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity;

    @In
    private IFacesMessages jsfMessages;

    /**
     * Points to the static sync routine by default; the field is not final.
     */
    private Runnable performer = ClusterUtils::syncSipDispatchers;

    /**
     * Starts false; any number of qualifying notifications still lead to one sync.
     */
    private boolean syncIsRequired;

    public void notifySipDispatchers() {
        syncIsRequired = true;
    }

    public void notifyByClusterId(Long clusterId) {
        LOG.entering(Level.INFO, "notifyByClusterId", clusterId);
        // Unlike notifyByCluster, the id itself is not checked for null before find.
        Transaction tx = transactionManager.beginJoinableTransaction();
        try {
            notifyByCluster(clusterEntity.find(clusterId));
        } catch (DBObjectNotFoundException e) {
            LOG.warn(e);
            return;
        } finally {
            tx.commit();
        }
    }

    private void notifyByCluster(ClusterLocal cluster) {
        if(cluster == null) {
            return;
        }
        // A cluster that is not in the ENABLED state never triggers a sync, whatever its role.
        if (FreedomState.ENABLED.isOf(cluster.getState())) {
            ClusterRoleLocal role = cluster.getClusterRole();
            // The null check keeps a cluster with no role from throwing here.
            if(role != null && role.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
                syncIsRequired = true;
            }
        }
    }

    @Override
    public void perform() {
        LOG.entering(Level.INFO, "perform");
        if(syncIsRequired) {
            performer.run();
        }
    }

    /**
     * perform leaves the flag set; only this package-visible method clears it.
     */
    void reset() {
        syncIsRequired = false;
    }
}
