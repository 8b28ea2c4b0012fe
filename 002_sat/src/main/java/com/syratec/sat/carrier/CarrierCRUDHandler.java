/*
 * Creates and updates carrier entities through the carrier local home and refuses names that
 * another carrier already uses. On update, the entity version is checked first, so a stale form
 * fails before the name is checked or anything is written.
 */
package com.syratec.sat.carrier;

import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("carrierCRUDHandler")
public class CarrierCRUDHandler extends EJBCRUDHandler<CarrierLocalHome, CarrierLocal, CarrierCRUDItem, Long> {

    /**
     * Looks carriers up by name through the home's findByName to find duplicates.
     */
    private NameUniquenessValidator<CarrierLocal> nameValidator
            = new NameUniquenessValidator<>(Entity.CARRIER, home -> home::findByName);

    public CarrierCRUDHandler() {
        super(Entity.CARRIER, CarrierCRUDItem::new);
    }

    @Override
    public CarrierCRUDItem prepareNewItem() {
        return new CarrierCRUDItem();
    }

    @Override
    protected void doUpdate(CarrierLocal local, CarrierCRUDItem item) throws KnownException {
        // Compares the stored entity version with the one the item was loaded with, so a
        // concurrent edit is caught before the name is overwritten.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        // Unlike doCreate, this passes the current name along with the new one.
        nameValidator.validate(local.getName(), item.getName());
        local.setName(item.getName());
    }

    @Override
    protected Long doCreate(CarrierCRUDItem item) throws KnownException, CreateException {
        nameValidator.validate(item.getName());
        // The home creates the carrier from its name alone, and the new entity's id becomes the
        // result.
        return getLocalHome().create(item.getName()).getId();
    }
}
