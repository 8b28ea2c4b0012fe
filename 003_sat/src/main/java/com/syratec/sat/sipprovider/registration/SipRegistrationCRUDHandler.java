/*
 * Stores SIP registrations as EJB entities for a Seam component named sipRegistrationCRUDHandler.
 * Create first checks that the name is unique, creates the entity from name, AOR and primary
 * contact, then copies all fields. Update checks the entity version and the name before copying,
 * and delete uses the base removal. Each of the three calls the notifier's configUpdated last, so
 * it runs only when the preceding steps did not throw.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.inf.interfaces.SipRegistrationLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.seam.IFacesMessages;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipRegistrationCRUDHandler")
@AutoCreate
public class SipRegistrationCRUDHandler extends EJBCRUDHandler<SipRegistrationLocalHome, SipRegistrationLocal, SipRegistrationCRUDItem, Long> {

    @In
    private IFacesMessages jsfMessages;

    @In(create = true)
    private SipRegistrationNotifier sipRegistrationNotifier;

    /**
     * Validates names against other SIP registrations, whose ids are Long.
     */
    private NameUniquenessValidator<SipRegistrationLocal> uniquenessValidator =
            NameUniquenessValidator.createValidatorWithLongId(Entity.SIP_REGISTRATION);

    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;


    public SipRegistrationCRUDHandler() {
        super(Entity.SIP_REGISTRATION, SipRegistrationCRUDItem::new);
    }

	@Override
	public SipRegistrationCRUDItem prepareNewItem() {
		return new SipRegistrationCRUDItem();
	}

    @Override
    protected Long doCreate(SipRegistrationCRUDItem item) throws CreateException, KnownException {
        uniquenessValidator.validate(item.getName());
        // The entity is created before the remaining fields are copied, so a failed provider
        // lookup in fillSipRegistration happens after the entity already exists.
        SipRegistrationLocal dbItem = getLocalHome().create(item.getName(), item.getAor(), item.getPrimaryContact());
        fillSipRegistration(dbItem, item);
        sipRegistrationNotifier.configUpdated();
        return dbItem.getId();
    }

    @Override
    protected void doUpdate(SipRegistrationLocal dbItem, SipRegistrationCRUDItem item) throws KnownException {
        // Compares the stored entity version with the version the item carries, so an edit made
        // from a stale copy is rejected before any field is changed.
        OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion());
        // Receives both the current and the new name, unlike create, which has only the new one.
        uniquenessValidator.validate(dbItem.getName(), item.getName());
        fillSipRegistration(dbItem, item);
        sipRegistrationNotifier.configUpdated();
    }

    @Override
    protected void doDelete(SipRegistrationLocal objectToDelete) throws KnownException {
        super.doDelete(objectToDelete);
        sipRegistrationNotifier.configUpdated();
    }

    private void fillSipRegistration(SipRegistrationLocal local, SipRegistrationCRUDItem item) throws DBObjectNotFoundException {
        local.setName(item.getName());
        local.setAOR(item.getAor());
        local.setRegistrar(item.getRegistrar());
        local.setLogin(item.getLogin());
        local.setPassword(item.getPassword());
        local.setExpires(item.getExpires());
        local.setPrimaryContact(item.getPrimaryContact());
        local.setBackupContact(item.getBackupContact());
        // The new flags value is built from the stored flags together with the item's flags, not
        // from the item alone.
        local.setFlags(SipRegistrationFlags.enumToFlags(local.getFlags(), item.getFlags()));
        // Provider and SIP provider ids are resolved to entities; an id with no entity throws
        // DBObjectNotFoundException after the earlier setters have already run.
        local.setProvider(providerEntity.find(item.getFive9ProviderId()));
        local.setSipProvider(sipProviderEntity.find(item.getSipProviderId()));
    }

}
