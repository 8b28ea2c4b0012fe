/*
 * Creates, copies, updates and deletes phone time zone correction records held as EJB local
 * entities. Each write first changes the entity through the local home or the EJB. It then mirrors
 * the change into the geo dataset through GeoDatasetUtils.update, passing the record id and,
 * except on delete, the phone and the time zone id. New items, copies and creates are refused once
 * the correction records limit is reached. Create and update also check that the phone is unique.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.inf.interfaces.PhoneTzCorrLocalHome;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.geodataset.GeoDatasetUtils;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("phoneTzCorrCRUDHandler")
@AutoCreate
public class PhoneTzCorrCRUDHandler extends EJBCRUDHandler<PhoneTzCorrLocalHome, PhoneTzCorrLocal, PhoneTzCorrCRUDItem, Long> {
    private NameUniquenessValidator<PhoneTzCorrLocal> nameValidator = new NameUniquenessValidator<>(Entity.PHONE_TZ_CORR);
    private GeoDatasetUtils geoDatasetUtils = new GeoDatasetUtils();

    @In
    private EJBFindersProvider finders;

    public PhoneTzCorrCRUDHandler() {
        super(Entity.PHONE_TZ_CORR, PhoneTzCorrCRUDItem::new);
    }
    
    @Override
    public PhoneTzCorrCRUDItem prepareCopy(Long id) throws KnownException {
        // The limit is checked before copying, so a copy is refused at once instead of only when
        // it is saved.
        checkRecordsLimit();
        return super.prepareCopy(id);
    }

    @Override
    public PhoneTzCorrCRUDItem prepareNewItem() throws KnownException {
        checkRecordsLimit();
        return new PhoneTzCorrCRUDItem();
    }

    private void checkRecordsLimit() throws KnownException {
        geoDatasetUtils.checkCorrectionRecordsLimit(getEntity().getEjbName(), getLocalHome());
    }

    @Override
    protected void doDelete(PhoneTzCorrLocal item) throws KnownException {
        // The matching geo dataset entry is removed first, then the entity itself.
        geoDatasetUtils.update(u -> u.deletePhoneTz(item.getId()));
        super.doDelete(item);
    }

    @Override
    protected Long doCreate(PhoneTzCorrCRUDItem item) throws CreateException, KnownException {
        // The limit is checked again on save because preparing and saving are separate calls, and
        // records may have been added in between.
        checkRecordsLimit();
        nameValidator.validate(item.getPhone());
        
        // The phone is stored as the entity name, and the time zone is resolved to an Olson time
        // zone entity from the item's Long id.
        PhoneTzCorrLocal newItem = getLocalHome().create(item.getPhone(), finders.findOlsonTzById((Long) item.getTimeZone().getId()));
        newItem.setDescription(item.getDescription());
        
        // Values are read back from the new entity, so the geo dataset gets the stored id, name
        // and time zone id.
        geoDatasetUtils.update(u -> u.addPhoneTz(newItem.getId(), newItem.getName(), newItem.getTimeZone().getId()));

        return newItem.getId();
    }

    @Override
    protected void doUpdate(PhoneTzCorrLocal ejb, PhoneTzCorrCRUDItem item) throws KnownException {
       // Runs before any setter, so a rejected version check leaves the entity untouched.
       OptimisticLockException.check(getEntity().getObjectType(), ejb.getEntityVersion(), item.getEntityVersion());
        
        // The current name and the new phone both go to the validator before the name is
        // overwritten.
        nameValidator.validate(ejb.getName(), item.getPhone());
        ejb.setName(item.getPhone());
        ejb.setTimeZone(finders.findOlsonTzById((Long) item.getTimeZone().getId()));
        ejb.setDescription(item.getDescription());
        
        // The geo dataset update runs after all setters, using the entity's new name and time zone
        // id.
        geoDatasetUtils.update(u -> u.updatePhoneTz(ejb.getId(), ejb.getName(), ejb.getTimeZone().getId()));
    }
}
