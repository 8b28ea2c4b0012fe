/*
 * Creates and updates the general fields of a rate-plan entity through its EJB local home. The
 * name is checked for uniqueness on both paths, and the entity version is checked on update.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("dialPlanGeneralCRUDHandler")
@AutoCreate
public class DialPlanGeneralCRUDHandler
    extends EJBCRUDHandler<DialPlanLocalHome, DialPlanLocal, DialPlanGeneralCRUDItem, Long> {

    private NameUniquenessValidator<DialPlanLocal> nameValidator = new NameUniquenessValidator<>(Entity.RATE_PLAN);

    public DialPlanGeneralCRUDHandler() {
        super(Entity.RATE_PLAN, DialPlanGeneralCRUDItem::new);
    }

    @Override
    public DialPlanGeneralCRUDItem prepareNewItem() {
        return new DialPlanGeneralCRUDItem();
    }

    @Override
    protected Long doCreate(DialPlanGeneralCRUDItem item) throws CreateException, KnownException {
        // Uniqueness is checked before the entity is created, so a duplicate name throws and
        // nothing is stored.
        nameValidator.validate(item.getName());
        return getLocalHome().create(item.getName(), item.getMinBalance(), item.isDnisDialPlan()).getId();
    }

    @Override
    protected void doUpdate(DialPlanLocal local, DialPlanGeneralCRUDItem item) throws KnownException {
        // The version check and the name check both run before any setter, so if either fails the
        // entity is left unchanged.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        nameValidator.validate(local.getName(), item.getName());
        local.setName(item.getName());
        // The form's minBalance maps onto the entity's minBalanceForCall.
        local.setMinBalanceForCall(item.getMinBalance());
        local.setIsDnisDialPlan(item.isDnisDialPlan());
    }
}
