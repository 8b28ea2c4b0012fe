/*
 * Exposes a domain's retention periods to the generic CRUD framework as read and update only. Both
 * delegate to the injected DAO, keyed by domain and retention type. Create and delete throw
 * UnsupportedOperationException, so periods can be changed but never added or removed through this
 * handler. prepareNewItem only returns an empty item.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.util.Logger;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/** 
 * This class implements handler for CRUD table DataRetentionPeriod. 
 * 
 */
@Name("domainRetentionPeriodCRUDHandler")
@AutoCreate
public class DomainRetentionPeriodCRUDHandler implements CRUDHandler<DomainRetentionPeriodCRUDItem, DomainRetentionPeriodId> {

    private static final Logger LOG = new Logger(DomainRetentionPeriodCRUDHandler.class);

    @In
    private DomainRetentionPeriodsDAO domainRetentionPeriodsDAO;

    @Override
    public DomainRetentionPeriodCRUDItem prepareNewItem() throws KnownException {
        return new DomainRetentionPeriodCRUDItem();
    }

    @Override
    public DomainRetentionPeriodId create(DomainRetentionPeriodCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DomainRetentionPeriodCRUDItem read(DomainRetentionPeriodId objectId) throws KnownException {
        LOG.entering("read", objectId);
        // The DAO throws DBObjectNotFoundException when the domain has no period of the requested
        // type.
        return domainRetentionPeriodsDAO.load(objectId);
    }

    @Override
    public DomainRetentionPeriodCRUDItem update(DomainRetentionPeriodCRUDItem item) throws KnownException {
        LOG.entering("update", item);
        domainRetentionPeriodsDAO.update(item);
        // Returns the same instance it was given; nothing is read back after saving.
        return item;
    }

    @Override
    public DomainRetentionPeriodCRUDItem delete(DomainRetentionPeriodId objectId) throws KnownException {
        throw new UnsupportedOperationException();
    }
}
