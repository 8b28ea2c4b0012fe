/*
 * Creates, updates and deletes the general part of a carrier group: its name and its carrier.
 * Names already used by other groups are rejected. The carrier is resolved from the id chosen in
 * the form. Each create, each rename and each delete is recorded in the injected
 * CarrierGroupNotifier, which sends the messages later in its perform step.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.CarrierGroupUpdatedMessage;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.EnumSet;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("carrierGroupGeneralCRUDHandler")
@AutoCreate
public class CarrierGroupGeneralCRUDHandler
        extends EJBCRUDHandler<CarrierGroupLocalHome, 
        CarrierGroupLocal, CarrierGroupGeneralCRUDItem, Long> {

    /**
     * Resolves the carrier id from the form into the carrier local set on the group.
     */
    private IEntity<CarrierLocalHome, CarrierLocal, Long> carrierEntity = Entity.CARRIER;
    private NameUniquenessValidator<CarrierGroupLocal> nameValidator = new NameUniquenessValidator<>(Entity.CARRIER_GROUP, 
            home -> home::findByName);

    /**
     * Only records changes here; messages go out when the notifier's perform runs.
     */
    @In(create = true)
    private CarrierGroupNotifier carrierGroupNotifier;

    public CarrierGroupGeneralCRUDHandler() {
        super(Entity.CARRIER_GROUP, CarrierGroupGeneralCRUDItem::new);
    }

    @Override
    public CarrierGroupGeneralCRUDItem prepareNewItem() {
        return new CarrierGroupGeneralCRUDItem();
    }

    @Override
    protected Long doCreate(CarrierGroupGeneralCRUDItem item) throws KnownException, CreateException {
        nameValidator.validate(item.getName());

        // The group is created from its name, and then its carrier is set from the form's carrier
        // id.
        CarrierGroupLocal local = getLocalHome().create(item.getName());
        local.setName(item.getName());
        local.setCarrier(carrierEntity.find(item.getCarrier().getId()));

        // Recorded after creation, when the entity has an id.
        carrierGroupNotifier.created(local.getId());

        return local.getId();
    }

    @Override
    protected void doUpdate(CarrierGroupLocal local, CarrierGroupGeneralCRUDItem item) throws KnownException {
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        nameValidator.validate(local.getName(), item.getName());

        // Only a name change is recorded as an update. Renaming "A" to "B" records the Name
        // attribute, while keeping "A" and switching the carrier records nothing.
        if (!local.getName().equals(item.getName())) {
            carrierGroupNotifier.updated(local.getId(), EnumSet.of(
                    CarrierGroupUpdatedMessage.CarrierGroupAttribute.Name));
        }

        local.setName(item.getName());
        local.setCarrier(carrierEntity.find(item.getCarrier().getId()));
    }

    @Override
    protected void doDelete(CarrierGroupLocal local) throws KnownException {
        // Recorded before the base deletion, while the entity's id can still be read.
        carrierGroupNotifier.removed(local.getId());

        super.doDelete(local);
    }

}
