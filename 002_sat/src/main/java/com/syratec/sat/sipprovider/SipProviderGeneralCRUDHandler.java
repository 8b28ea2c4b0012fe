/*
 * Validates and persists the general fields of a SIP provider and reports each create, update and
 * delete to SipProviderNotifier. Create checks name uniqueness and field rules, creates the entity
 * by name, copies the item's fields onto it and notifies. Update first checks the entity version,
 * then validates, snapshots the old state, copies the fields and notifies with the old and new
 * items. Delete notifies before the base removal. fillSipProvider is where item fields are written
 * onto the entity for both create and update.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CodecProfileLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipProviderGeneralCRUDHandler")
@AutoCreate
public class SipProviderGeneralCRUDHandler extends EJBCRUDHandler<SipProviderLocalHome, SipProviderLocal, SipProviderGeneralCRUDItem, Long>
{
	private NameUniquenessValidator<SipProviderLocal> nameValidator = new NameUniquenessValidator<>(Entity.SIP_PROVIDER);

	@In(create = true)
	private SipProviderNotifier sipProviderNotifier;

	private SipProviderValidator validator = new SipProviderValidator();
	private IEntity<CodecProfileLocalHome, CodecProfileLocal, Long> codecProfileEntity = Entity.CODEC_PROFILE;

	public SipProviderGeneralCRUDHandler()
	{
		super(Entity.SIP_PROVIDER, SipProviderGeneralCRUDItem::new);
	}

	@Override
	public SipProviderGeneralCRUDItem prepareNewItem()
	{
		return new SipProviderGeneralCRUDItem();
	}

	@Override
	protected void doUpdate(SipProviderLocal local, SipProviderGeneralCRUDItem item) throws KnownException
	{
		// The version check runs first, ahead of validation and every write to local.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

		// Receives the stored name as well as the new one, unlike the create path, which passes
		// only the new name.
		nameValidator.validate(local.getName(), item.getName());

		validator.validate(item);

		// The snapshot is taken before fillSipProvider overwrites local, so the notifier receives
		// the pre-update values; moving it below would make old and new the same.
		SipProviderGeneralCRUDItem oldItem = new SipProviderGeneralCRUDItem(local);

		fillSipProvider(local, item);

		sipProviderNotifier.updated(oldItem, item);
	}

	@Override
	protected Long doCreate(SipProviderGeneralCRUDItem item) throws CreateException, KnownException
	{
		nameValidator.validate(item.getName());

		validator.validate(item);

		// The entity is created with just the name, and fillSipProvider then sets every field,
		// including the name again.
		SipProviderLocal local = getLocalHome().create(item.getName());

		fillSipProvider(local, item);

		// Notifies with an item rebuilt from the stored entity instead of the submitted one, so it
		// carries the values the entity holds after the write.
		sipProviderNotifier.created(new SipProviderGeneralCRUDItem(local));

		return local.getId();
	}

	@Override
	protected void doDelete(SipProviderLocal local) throws KnownException
	{
		// Notification happens before the base delete, while the local's id can still be read.
		sipProviderNotifier.deleted(local.getId());

		super.doDelete(local);
	}

	private void fillSipProvider(SipProviderLocal local, SipProviderGeneralCRUDItem item) throws KnownException
	{
		local.setName(item.getName());
		local.setFlags(item.applyFlags(local.getFlags()));
		local.setLogin(item.getLogin());
		local.setPassword(item.getPassword());
		local.setFromDomain(item.getFromDomain());
		local.setToDomain(item.getToDomain());
		local.setFromUser(item.getFromUser());
		local.setInboundDelayMs(item.getInboundDelay());
		local.setChannels(item.getChannels());
		local.setPingInterval(item.getPingInterval());
		local.setCps(item.getCallsPerSecond());
		local.setGrp(item.getCarrierGroup());
		local.setPingMethod(item.getPingMethod());
		// The codec profile is stored as the entity found by id through Entity.CODEC_PROFILE, not
		// as the raw id.
		local.setCodecProfile(codecProfileEntity.find(item.getCodecProfileId()));
		local.setInboundAmpScript(item.getInboundProcessingScript());
		local.setOutboundAmpScript(item.getOutboundProcessingScript());
	}
}
