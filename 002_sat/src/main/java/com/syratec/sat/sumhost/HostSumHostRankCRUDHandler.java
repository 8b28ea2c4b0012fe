/*
 * Creates and updates rank records that tie a core host's domain host to a sum host, on top of the
 * generic EJB CRUD handler. Creation looks up both hosts by id with the role each must have,
 * creates the record through the entity's home and then tells the consistency validator. Updates
 * compare entity versions before changing the rank, and then also tell the validator. In both
 * paths the validator is called only after the change, so it sees the new rank.
 */
package com.syratec.sat.sumhost;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.inf.interfaces.SumHostRankLocalHome;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("hostSumHostRankCRUDHandler")
@AutoCreate
public class HostSumHostRankCRUDHandler extends
        EJBCRUDHandler<SumHostRankLocalHome, SumHostRankLocal, HostSumHostRankCRUDItem, Long> {

    @In(create = true)
    private HostSumHostRankConsistencyValidator hostSumHostRankConsistencyValidator;

    @In
    private EJBFindersProvider finders;

    public HostSumHostRankCRUDHandler() {
        // Entity.SERVER_SUM_HOST decides which home getEntity() returns; the constructor reference
        // turns each loaded local into a form item.
        super(Entity.SERVER_SUM_HOST, HostSumHostRankCRUDItem::new);
    }

    @Override
    public HostSumHostRankCRUDItem prepareNewItem() throws KnownException {
        return new HostSumHostRankCRUDItem();
    }

    @Override
    protected Long doCreate(HostSumHostRankCRUDItem item) throws CreateException, KnownException {
        HostLocal host = finders.findHostByIdAndRole(item.getHostId(), HostRole.CORE);
        HostLocal sumHost = finders.findHostByIdAndRole(item.getSumHostId(), HostRole.SUM);

        // The record points at the core host's domain host, not at the host itself, together with
        // the sum host and the rank.
        SumHostRankLocal sumHostLocal = ((SumHostRankLocalHome) getEntity().getHome())
                .create(item.getRank(), host.getDomainHost(), sumHost);

        hostSumHostRankConsistencyValidator.onHostRankChanged(item.getHostId());

        return sumHostLocal.getId();
    }

    @Override
    protected void doUpdate(SumHostRankLocal local, HostSumHostRankCRUDItem item) throws KnownException {
        // The stored version is compared with the version the item was loaded with, before the
        // rank is touched.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        local.setRank(item.getRank());

        // Here the validator gets the id of the stored record's domain host, while create passes
        // the item's host id.
        hostSumHostRankConsistencyValidator.onHostRankChanged(local.getDomainHost().getId());
    }

}
