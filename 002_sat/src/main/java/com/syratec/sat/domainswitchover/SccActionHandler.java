/*
 * Starts an SCC-driven GR switchover of the selected domains toward one chosen data center.
 * performAction resolves the target data center's name and this data center's name. For each
 * domain it finds which data centers hold the primary and backup hosts, picks the matching
 * operation type, and passes an SccGrOperation to the provider, with this data center as the reply
 * destination. Per-domain failures are logged and collected, one message per failed domain.
 * setDataCenterId must be called first, because the id is used both for the lookup and as the key.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.OperationType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.FinderException;

public final class SccActionHandler implements DomainActionHandler {

    private static final Logger LOG = new Logger(SccActionHandler.class);

    private static final String MSG_INVALID_DATA_CENTER =
        "Can't switchover Account \"%1$s\" to Data Center \"%2$s\" because Account isn't configured to be working in this Data Center.";

    private Long dataCenterId;
    private final List<SelectedSccDomainItem> domains = new ArrayList<SelectedSccDomainItem>();

    /**
     * Wraps each DomainItem in a SelectedSccDomainItem, in the given order.
     */
    SccActionHandler(Collection<DomainItem> domainsIds) {
        for (DomainItem item : domainsIds)
            domains.add(new SelectedSccDomainItem(item));
    }

    public Long getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    @Override
    public Collection<SelectedSccDomainItem> getDomains() {
        return domains;
    }

    @Override
    public final Collection<String> performAction() throws KnownException {
        DomainSwitchoverInfoProvider provider = SeamUtils.getComponent(DomainSwitchoverInfoProvider.class);
        Collection<String> errors = new ArrayList<String>();
        String dataCenterName = EJBFinders.findDataCenterById(dataCenterId).getName();
        String replyDataCenterName;
        // If this data center cannot be found, the FinderException is rethrown unchecked, and the
        // whole action aborts before any domain is touched.
        try {
            replyDataCenterName = EJBUtils.getThisDataCenter(true).getName();
        } catch (FinderException e) {
            throw new RuntimeException(e);
        }
        // One single-element set is shared as the reply data center names for every domain.
        Set<String> replyDataCenterNames = Sets.newHashSet(replyDataCenterName);
        for (SelectedSccDomainItem domain : domains)
            try {
                Map<Long, DataCenterType> dataCenters = getDomainDataCenters(domain.getId());
                LOG.debug("domain id = " + domain.getId() + "; data centers = " + dataCenters);

                // Example: the primary host is in data center 5 and the backup in 7. Choosing 7
                // gives BACKUP and so DOMAIN_SWITCHOVER_TO_BACKUP. Choosing 9 finds no entry and
                // records the invalid data center error for that domain only.
                DataCenterType dataCenterType = dataCenters.get(dataCenterId);
                if (dataCenterType == null)
                    throw KnownException.createFmt(MSG_INVALID_DATA_CENTER, domain.getAccount().getName(),
                        dataCenterName);
                provider.performMgrOperation(domain.getId(), replyDataCenterNames,
                    new SccGrOperation(dataCenterType.getOperationType()));
            } catch (Exception e) {
                LOG.warn(e);
                errors.add(e.getMessage() == null ? e.getClass().getName() : e.getMessage());
            }
        return errors;
    }

    /**
     * Maps each data center id to the role the domain's host has there, following domain host,
     * host, provider and data center. The lookup runs inside a joinable transaction that is
     * committed in finally, even when it throws. If the primary and backup are in the same data
     * center, BACKUP overwrites PRIMARY under that id.
     */
    private static Map<Long, DataCenterType> getDomainDataCenters(long domainId) throws DBObjectNotFoundException {
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            Map<Long, DataCenterType> result = new HashMap<Long, DataCenterType>();
            DomainLocal domain = EJBFinders.findDomainById(domainId);
            if (domain.getDomainHost() != null)
                result.put(domain.getDomainHost().getHost().getProvider().getDataCenter().getId(),
                    DataCenterType.PRIMARY);
            if (domain.getBackupDCDomainHost() != null)
                result.put(domain.getBackupDCDomainHost().getHost().getProvider().getDataCenter().getId(),
                    DataCenterType.BACKUP);

            return result;
        } finally {
            t.commit();
        }
    }

    @Override
    public void validate() throws KnownException {
        // nothing
    }

    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Links each host role to the switchover operation type that moves the domain to that data
     * center.
     */
    public static enum DataCenterType {

        PRIMARY(OperationType.DOMAIN_SWITCHOVER_TO_PRIMARY),

        BACKUP(OperationType.DOMAIN_SWITCHOVER_TO_BACKUP),

        ;

        private final OperationType operationType;

        private DataCenterType(OperationType operationType) {
            this.operationType = operationType;
        }

        public OperationType getOperationType() {
            return operationType;
        }

    }

    /**
     * Always reports GR_START_SCC_SWITCHOVER and expects a reply. perform looks up this data
     * center's name again when it runs, then sends it to the HA service with this host's name, the
     * domain id and the stored operation type.
     */
    private static final class SccGrOperation implements MgrOperation {

        private final OperationType operationType;

        public SccGrOperation(OperationType operationType) {
            this.operationType = operationType;
        }

        @Override
        public DomainAction getDomainAction() {
            return DomainAction.GR_START_SCC_SWITCHOVER;
        }

        @Override
        public boolean hasReply() {
            return true;
        }

        @Override
        public void perform(HaManagerServiceMBean service, long domainId, String guid) throws Exception {
            String replyDataCenterName = EJBUtils.getThisDataCenter(true).getName();
            service.domainSccOperation(guid, replyDataCenterName, PropUtil.getThisHostName(), domainId, operationType);
        }

    }

}
