/*
 * Conversation-scoped Seam component for editing a partition's RTCP-XR settings. init() must run
 * first. It stores the partition, builds an editable item from the partition's stored config id
 * and period, and asks the injected loader for the effective settings of the partition's provider.
 * saveRTCPXRConfig() then writes the edited item through a DAO for that partition inside a
 * joinable transaction.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.stationgroup.PartitionRTCPXRConfigDAO;
import com.syratec.util.Logger;

import lombok.Getter;
import lombok.Setter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionRTCPXRBean")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class PartitionRTCPXRBean {
    private static final Logger LOG = new Logger(PartitionRTCPXRBean.class);

    @Getter
    private PartitionLocal partition;
    /**
     * Fixed to Entity.PROVIDER and passed to the loader so the effective settings are looked up at
     * the provider level.
     */
    @Getter
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    @Getter @Setter
    private RTCPXRConfigItem rtcpxrConfigItem;
    /**
     * Filled only by init() with the loader's result for the partition's provider, and exposed
     * without a setter.
     */
    @Getter
    private RTCPXRConfigItem effectiveRTCPXRConfigItem;

    @Getter @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

    @Getter @In
    private TransactionManager transactionManager;
    @Getter @In
    private IFacesMessages jsfMessages;

    public void init(final PartitionLocal p) {
        partition = p;

        // Wraps the partition's stored config id, resolved through RTCPXRConfig.getById, together
        // with its stored period. The form edits this item.
        rtcpxrConfigItem = new RTCPXRConfigItem(
                RTCPXRConfig.getById(partition.getRTCPXRConfig()),
                partition.getRTCPXRPeriod());

        // Loads the effective item for the partition's provider id, using a factory that builds a
        // ProviderRTCPXRConfigDAO.
        effectiveRTCPXRConfigItem = rtcpxrConfigLoader.loadEffectiveConfig(
                providerEntity, partition.getProvider().getId(), ProviderRTCPXRConfigDAO::new);
    }

    public void saveRTCPXRConfig() {
        LOG.entering("saveRTCPXRConfig", rtcpxrConfigItem);

        // Joins an open transaction if there is one. The try-with-resources closes it whether or
        // not the commit was reached.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            try {
                rtcpxrConfigLoader.save(new PartitionRTCPXRConfigDAO(partition), rtcpxrConfigItem);
                t.commit();
            } catch (KnownException e) {
                // A KnownException is shown to the user and the commit is skipped. Any other
                // exception passes to the caller.
                jsfMessages.addError(e);
            }
        }
    }
}
