/*
 * Collects the names of data centers whose audit-messaging setup is touched during a request, then
 * sends each of them one audit-configuration sync message once perform runs. The notifyBy methods
 * turn a data center id, a cluster id or a loaded host into data center names and add them to a
 * shared set, so a data center reached several ways is messaged only once. The id-based lookups
 * run inside a transaction from transactionManager that is committed on every exit path. perform
 * reports success or failure per data center as a UI message and does not clear the set.
 */
package com.syratec.sat.notifier;

import com.syratec.audit.SyncAuditConfigurationMessage;
import com.syratec.datamodel.Transaction;
import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("auditMessagingClusterConfigNotifier")
@Scope(ScopeType.EVENT)
public class AuditMessagingClusterConfigNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(AuditMessagingClusterConfigNotifier.class);

    /**
     * %1$s is filled with the data center name.
     */
    static final String MSG_PROVIDER_CLUSTER_UPDATED =
            "Notification about changes in audit configuration has been sent to appropriate"
                    + " services of Data Center \"%1$s\".";

    /**
     * %1$s is the data center name and %2$s the message of the caught exception.
     */
    static final String MSG_PROVIDER_CLUSTER_UPDATE_FAIL =
            "Notification about changes in audit configuration for Data Center \"%1$s\""
                    + " was not sent due to error: \"%2$s\".";

    @In
    private DCComController dccomController;
    @In
    private TransactionManager transactionManager;
    @In
    private IFacesMessages jsfMessages;

    @In
    public IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity;

    @In
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity;

    /**
     * Builds a fresh message for each send, so every data center gets its own instance.
     */
    private Supplier<Serializable> messagefactory = () -> new SyncAuditConfigurationMessage("SAT");

    /**
     * A HashSet, so a data center reached through several clusters, providers or hosts is messaged
     * once; the order of sends is unspecified.
     */
    private final Set<String> dataCenters = new HashSet<>();

    public void notifyByDataCenter(Long dataCenterId) {
        LOG.entering(Level.INFO, "notifyByDataCenter", dataCenterId);
        // A null id records nothing and opens no transaction.
        if (dataCenterId == null) {
            return;
        }
        Transaction tx = transactionManager.beginJoinableTransaction();
        try {
            DataCenterLocal dataCenter = dataCenterEntity.find(dataCenterId);
            dataCenters.add(dataCenter.getName());
        } catch (DBObjectNotFoundException e) {
            LOG.warn(e);
            return;
        } finally {
            tx.commit();
        }
    }

    public void notifyByCluster(Long clusterId) {
        LOG.entering(Level.INFO, "notifyByCluster", clusterId);
        if (clusterId == null) {
            return;
        }
        Transaction tx = transactionManager.beginJoinableTransaction();
        try {
            ClusterLocal cluster = clusterEntity.find(clusterId);
            // Only clusters whose role is AUDIT_MESSAGING contribute; any other cluster adds
            // nothing and logs nothing.
            if (cluster.getClusterRole().isOf(ClusterRole.AUDIT_MESSAGING)) {
                Collection<ProviderLocal> providers = cluster.getProviders();
                // Each provider adds its data center's name, so three providers spread over two
                // data centers add two names.
                providers.stream().map(p -> p.getDataCenter().getName()).forEach(dataCenters::add);
            }
        } catch (DBObjectNotFoundException e) {
            LOG.warn(e);
            return;
        } finally {
            tx.commit();
        }
    }

    /**
     * Unlike the id-based methods, this one takes an already loaded host, opens no transaction and
     * has no null check on the host or its provider.
     */
    public void notifyByHost(HostLocal host) {
        LOG.entering(Level.INFO, "notifyByHost", host.getId());
        ProviderLocal provider = host.getProvider();
        dataCenters.add(provider.getDataCenter().getName());
    }

    @Override
    public void perform() {
        LOG.entering(Level.INFO, "perform", dataCenters);
        // Each data center is tried on its own, so a RuntimeException from one send does not stop
        // the remaining ones.
        for (String dataCenter : dataCenters) {
            try {
                dccomController.sendMessage(dataCenter, DCComProvider.HOST_ALL, messagefactory.get());
                // The info message is added only after sendMessage returns without throwing.
                jsfMessages.addInfo(MSG_PROVIDER_CLUSTER_UPDATED, dataCenter);
            } catch (RuntimeException e) {
                LOG.warn(e);
                jsfMessages.addWarn(MSG_PROVIDER_CLUSTER_UPDATE_FAIL, dataCenter, e.getMessage());
            }
        }
    }
}
