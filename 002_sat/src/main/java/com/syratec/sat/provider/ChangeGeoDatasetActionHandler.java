/*
 * Bulk action that assigns one geo dataset to every selected provider. The constructor takes a
 * snapshot of the selected search rows, including each provider's current dataset, for the
 * confirmation panel. The UI then sets geoDatasetId, and performAction writes it to all selected
 * provider ids in one audited PROVIDER_UPDATE transaction. It reports the result as a UI info
 * message.
 */
package com.syratec.sat.provider;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.logging.Action;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public final class ChangeGeoDatasetActionHandler implements ActionHandler {
    private static final Logger LOG = new Logger(ChangeGeoDatasetActionHandler.class);
    private static final String MSG_DATASET_FOR_PROVIDERS = "Geo Dataset \"%1$s\" has been set for %2$s Provider(s)";
    private static final String MSG_UNDEFINED_DATASET = "Geo Dataset has been set to undefined for %1$s Provider(s)";

    private final Collection<ProviderItem> providers;
    /**
     * Holds distinct provider ids, so a provider listed twice is updated and counted once even
     * though providers may hold two display rows for it.
     */
    private final Set<Long> ids;
    private Long geoDatasetId;
    
    private TransactionManager transactionManager = new TransactionManager();
    
    ChangeGeoDatasetActionHandler(List<ProviderSearchItem> providers) {
        this.ids = providers.stream()
            .map(p -> p.getId())
            .collect(Collectors.toSet());
        // ProviderItem's constructor looks up each provider entity, so the rows are built inside a
        // joinable transaction.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            this.providers = providers.stream()
                .map(ProviderItem::new)
                .collect(Collectors.toList());
        }
    }

    @Override
    public String getUiPanelId() {
        return "mpChangeGeoDataset";
    }
    
    public Long getGeoDatasetId() {
        return geoDatasetId;
    }

    public void setGeoDatasetId(Long geoDatasetId) {
        this.geoDatasetId = geoDatasetId;
    }

    /**
     * The count comes from the distinct id set, not from providers; for example, rows for ids 4, 4
     * and 7 give 2.
     */
    public long getProvidersCount() {
        return ids.size();
    }

    public Collection<ProviderItem> getProviders() {
        return providers;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", new Object[]{geoDatasetId, ids});
        try (AuditableTransaction t = transactionManager.beginAuditableTransaction(Action.PROVIDER_UPDATE)) {
            GeoDatasetLocal geoDataset = EJBFinders.findGeoDatasetById(geoDatasetId);
            for (Long id : ids) {
                t.auditUpdate(Entity.PROVIDER, id)
                    .setGeoDataset(geoDataset);
            }
            t.commit();
            if (geoDataset == null) {
                FacesMessages.addInfo(MSG_UNDEFINED_DATASET, ids.size());
            } else {
                // With 3 distinct providers and a dataset named X, the message reads: Geo Dataset
                // "X" has been set for 3 Provider(s).
                FacesMessages.addInfo(MSG_DATASET_FOR_PROVIDERS, geoDataset.getName(), ids.size());
            }
        }
    }

    /**
     * Read-only display row: provider id and name, software version, data center id and name, and
     * the dataset the provider has when the row is built.
     */
    public static final class ProviderItem {
    
        private final NamedLongIdValue provider;
        private final String software;
        private final NamedLongIdValue dataCenter;
        private NamedLongIdValue dataset;
        
        ProviderItem(ProviderSearchItem item) {
            this.provider = new NamedLongIdValue(item.getId(), item.getName());
            this.software = item.getSoftwareVersion();
            this.dataCenter = new NamedLongIdValue(item.getDataCenterId(), item.getDataCenterName());
            // A provider that is missing or has no dataset gets the same
            // NamedLongIdValue.create(null) value, whether the lookup returns null or throws
            // DBObjectNotFoundException.
            try {
                ProviderLocal local = EJBFinders.findProviderById(item.getId());
                this.dataset = NamedLongIdValue.create(local == null ? null : local.getGeoDataset());
            } catch (DBObjectNotFoundException e) {
                this.dataset = NamedLongIdValue.create(null);
            }
        }

        public NamedLongIdValue getProvider() {
            return provider;
        }

        public String getSoftware() {
            return software;
        }

        public NamedLongIdValue getDataCenter() {
            return dataCenter;
        }

        public NamedLongIdValue getDataset() {
            return dataset;
        }
        
        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

}
