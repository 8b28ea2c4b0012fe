/*
 * Seam component that creates, updates and deletes transcript API records through the EJB local
 * home. Create and update both run the uniqueness validator, whose lookup finds stored records by
 * URL and Verint environment id. Update checks the optimistic-lock version first. Delete refuses
 * while any PDC or BDC domain still refers to the record, and only then hands off to the base
 * deletion.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.inf.interfaces.TranscriptApiLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Collection;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("transcriptApiCRUDHandler")
@AutoCreate
public class TranscriptApiCRUDHandler extends EJBCRUDHandler<TranscriptApiLocalHome, TranscriptApiLocal, TranscriptApiCRUDItem, Long> {
    /**
     * Format arguments, in order: the record URL, its id, the role "PDC" or "BDC", the domain name
     * and the domain id.
     */
    private static final String MSG_IS_IN_USE = "Can't delete Transcript API \"%s\" (id=%s) as it's used as %s Transcript API in Domain \"%s\" (id=%s)";
    private IEntity<VerintEnvLocalHome, VerintEnvLocal, Long> verintEnvEntity = Entity.VERINT_ENV;
    /**
     * The lookup passed here searches existing records by the item's URL together with its Verint
     * environment id.
     */
    private ItemUniquenessValidator<TranscriptApiCRUDItem, Long> validator = new ItemUniquenessValidator<>(
        Entity.TRANSCRIPT_API, (home, item)->home.findByUrlVerintId(item.getUrl(), item.getVerintEnvId()));
    

	public TranscriptApiCRUDHandler() {
		super(Entity.TRANSCRIPT_API, TranscriptApiCRUDItem::new);
	}
	
	@Override
	public TranscriptApiCRUDItem prepareNewItem() {
		return new TranscriptApiCRUDItem();
	}

	@Override
	protected Long doCreate(TranscriptApiCRUDItem item) throws CreateException, KnownException {
    	validator.validate(item);
        // The Verint environment entity is looked up by the item's id and passed to create, so the
        // new record is tied to it.
        TranscriptApiLocal dbItem = getLocalHome().create(verintEnvEntity.find(item.getVerintEnvId()), 
        		item.getUrl(), item.getNote());
        return dbItem.getId();
	}

	@Override
	protected void doUpdate(TranscriptApiLocal dbItem, TranscriptApiCRUDItem item)  throws KnownException {
        // The version check runs before validation and before any setter, so a stale item fails
        // without touching the record; the environment id is not copied on update.
        OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion());
	    validator.validate(item);
	    dbItem.setUrl(item.getUrl());
	    dbItem.setNote(item.getNote());
	}

	@Override
	protected void doDelete(TranscriptApiLocal local) throws KnownException {
		// PDC usage is checked first, so a record used in both roles is reported as a PDC
		// Transcript API.
		checkUsage(local, local.getPdcDomains(), "PDC");
		checkUsage(local, local.getBdcDomains(), "BDC");
		super.doDelete(local);
	}

	private static void checkUsage(TranscriptApiLocal local, Collection<DomainLocal> domains, String type) throws KnownException {
		if (!domains.isEmpty()) {
			// Only the first domain from the collection is named in the message, even when several
			// use the record.
			DomainLocal domain = domains.iterator().next();
			throw KnownException.createFmt(MSG_IS_IN_USE, new Object[] {local.getUrl(), local.getId(), type, domain.getName(), domain.getId()});
		}
	}
	
}
