/*
 * Saves a rate plan as one unit made of its general fields and its bill-rate sub-items. The
 * general part is delegated to DialPlanGeneralCRUDHandler, and the bill rates go to
 * DialPlanBillRateCRUDHandler through a SubItemsCRUD processor. On create, the plan id is produced
 * first and then stamped onto each bill rate through setDialPlanId.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDHandler;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dialPlanCompositeCRUDHandler")
@AutoCreate
public class DialPlanCompositeCRUDHandler
    extends EJBCRUDHandler<DialPlanLocalHome, DialPlanLocal, DialPlanCompositeCRUDItem, Long> {

    @In
    private DialPlanGeneralCRUDHandler dialPlanGeneralCRUDHandler;

    @In
    private DialPlanBillRateCRUDHandler dialPlanBillRateCRUDHandler;

    /**
     * Defaults to SubItemsCRUD::save; holding it in a field lets the sub-item step be swapped.
     */
    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;

    public DialPlanCompositeCRUDHandler() {
        super(Entity.RATE_PLAN, DialPlanCompositeCRUDItem::new);
    }

    @Override
    public DialPlanCompositeCRUDItem prepareNewItem() {
        return new DialPlanCompositeCRUDItem();
    }

    @Override
    public DialPlanCompositeCRUDItem prepareCopy(Long objectId) throws KnownException {
        // The copy is loaded by the parent from objectId, and its bill-rate change log then goes
        // through SubItemsCRUD.simulateAddNewItems before any save.
        DialPlanCompositeCRUDItem item = super.prepareCopy(objectId);
        SubItemsCRUD.simulateAddNewItems(item.getBillRates());
        return item;
    }

    @Override
    protected Long doCreate(DialPlanCompositeCRUDItem item) throws CreateException, KnownException {
        // The general record must be created first, because its returned id is needed to link the
        // bill rates.
        Long id = dialPlanGeneralCRUDHandler.create(item.getGeneralItem());
        subItemsProcessor.save(id, item.getBillRates(), dialPlanBillRateCRUDHandler, DialPlanBillRateCRUDItem::setDialPlanId);
        return id;
    }

    @Override
    protected void doUpdate(DialPlanLocal local, DialPlanCompositeCRUDItem item) throws KnownException {
        dialPlanGeneralCRUDHandler.update(item.getGeneralItem());
        // Updates use the existing entity's id, so the bill rates stay linked to the same plan.
        subItemsProcessor.save(local.getId(), item.getBillRates(), dialPlanBillRateCRUDHandler, DialPlanBillRateCRUDItem::setDialPlanId);
    }
}
