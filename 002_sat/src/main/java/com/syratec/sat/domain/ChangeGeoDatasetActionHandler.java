/*
 * Backs a bulk action that assigns one geo dataset, or none, to a set of selected domains. The
 * constructor keeps the distinct domain ids for the update. Inside a joinable transaction, it also
 * builds a DomainItem per search item holding that domain's current software version, data center
 * and dataset for display. The UI then sets geoDatasetId and calls performAction. That method
 * looks the dataset up once, applies it to every id in one audited domain-update transaction and,
 * after commit, posts an info message with the domain count.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.logging.Action;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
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

    private static final String MSG_DATASET_FOR_DOMAINS =
            "Geo Dataset \"%1$s\" has been set for %2$s Domain(s)";
    private static final String MSG_UNDEFINED_DATASET =
            "Geo Dataset has been set to undefined for %1$s Domain(s)";
    

    private TransactionManager transactionManager = new TransactionManager();
    /**
     * Distinct ids taken from the search items; duplicates in the input collapse here, so
     * getDomainsCount can be smaller than the size of domains.
     */
    private final Set<Long> ids;
    /**
     * One entry per input item, duplicates included, built at construction time; nothing in this
     * class updates these values after performAction.
     */
    private final Collection<DomainItem> domains;
    /**
     * Chosen by the UI before performAction; its lookup result decides which message is shown.
     */
    private Long geoDatasetId;

    ChangeGeoDatasetActionHandler(List<DomainSearchItem> domains) {
        this.ids = domains.stream().map(d -> d.getId()).collect(Collectors.toSet());
        // DomainItem constructors query the domain, partition and provider, so all items are built
        // within this transaction; it is closed without a commit because nothing is written here.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            this.domains = domains.stream().map(DomainItem::new).collect(Collectors.toList());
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

    public int getDomainsCount() {
        return ids.size();
    }

    public Collection<DomainItem> getDomains() {
        return domains;
    }
    
    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", geoDatasetId, ids);

        try (AuditableTransaction t = transactionManager.beginAuditableTransaction(Action.DOMAIN_UPDATE)) {
            // Looked up once and shared by all domains; a null result sets every selected domain's
            // geo dataset to null and selects the undefined message.
            GeoDatasetLocal geoDataset = EJBFinders.findGeoDatasetById(geoDatasetId);
            for (Long id : ids) {
                t.auditUpdate(Entity.DOMAIN, id).setGeoDataset(geoDataset);
            }
            // The message is added only after commit, so a failed commit leaves no success
            // message. Example: three distinct ids and a dataset named X give the text Geo Dataset
            // "X" has been set for 3 Domain(s).
            t.commit();
            if (geoDataset == null) {
                FacesMessages.addInfo(MSG_UNDEFINED_DATASET, ids.size());
            } else {
                FacesMessages.addInfo(MSG_DATASET_FOR_DOMAINS, geoDataset.getName(), ids.size());
            }
        }
    }
    
    public static final class DomainItem {
        private final NamedLongIdValue domain;

        private String software;
        private NamedLongIdValue dataCenter;

        private NamedLongIdValue dataset;

        DomainItem(DomainSearchItem item) {
            this.domain = new NamedLongIdValue(item.getId(), item.getName());
            // If the domain can't be found, the item still shows the domain's id and name, with
            // software left null and data center and dataset built from null.
            try {
                DomainLocal local = EJBFinders.findDomainById(item.getId());
                ProviderLocal provider = local.getPartition().getProvider();
                
                // A partition without a provider leaves software null and the data center built
                // from null.
                software = provider == null ? null : provider.getSoftwareVersion();
                dataCenter = NamedLongIdValue.create(provider == null ? null : provider.getDataCenter());

                dataset = NamedLongIdValue.create(local.getGeoDataset());
            } catch (DBObjectNotFoundException e) {
                this.dataset = NamedLongIdValue.create((GeoDatasetLocal) null);
                this.dataCenter = NamedLongIdValue.create((DataCenterLocal) null);
                this.dataset = NamedLongIdValue.create((GeoDatasetLocal) null);
            }
        }

        public NamedLongIdValue getDomain() {
            return domain;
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
