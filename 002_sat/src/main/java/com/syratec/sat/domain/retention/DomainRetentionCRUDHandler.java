/*
 * Writes retention settings from a DomainRetentionCRUDItem back onto a domain entity; creating
 * domains through this handler throws. doUpdate first checks the optimistic-lock version and then
 * sets three flag bits, the legal-hold dates and, only when the cleanup service is enabled, the
 * retention comments. Reading goes through the item constructor passed to the superclass.
 */
package com.syratec.sat.domain.retention;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.util.FlagsUtil;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("domainRetentionCRUDHandler")
@AutoCreate
public class DomainRetentionCRUDHandler extends EJBCRUDHandler<DomainLocalHome, DomainLocal, DomainRetentionCRUDItem, Long> {
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    
	public DomainRetentionCRUDHandler() {
		// The DomainRetentionCRUDItem::new reference builds an item from a DomainLocal when one is
		// read.
		super(Entity.DOMAIN, DomainRetentionCRUDItem::new);
	}

	@Override
	public DomainRetentionCRUDItem prepareNewItem() throws KnownException {
		// Holds no id or version; it is never saved, since doCreate throws.
		return new DomainRetentionCRUDItem();
	}

	@Override
	protected Long doCreate(DomainRetentionCRUDItem item) throws CreateException, KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void doUpdate(DomainLocal domain, DomainRetentionCRUDItem item) throws KnownException {
	    // A version mismatch throws here, before any field of the domain is changed.
	    OptimisticLockException.check(domainEntity.getObjectType(), domain.getEntityVersion(), item.getEntityVersion());
        
        long flags = domain.getFlags();
        // These bit positions match those read by DomainRetentionCRUDItem, and all other bits of
        // flags keep their values.
        flags = FlagsUtil.set(flags, 51, item.isEnableDataPurge());
        flags = FlagsUtil.set(flags, 54, item.isEnableVCCDataCleanupService());
        flags = FlagsUtil.set(flags, 55, item.isUseCustomSchedule());
        domain.setFlags(flags);
        
        // A Date becomes epoch milliseconds; null clears the stored value.
        domain.setLegalHoldEffectiveDate(item.getLegalHoldEffectiveDate() == null ? null : item.getLegalHoldEffectiveDate().getTime());
        domain.setLegalHoldExpirationDate(item.getLegalHoldExpirationDate() == null ? null : item.getLegalHoldExpirationDate().getTime());
        
        // When the service is disabled the stored comments are left as they are.
        if (item.isEnableVCCDataCleanupService()) {
            domain.setRetentionComments(item.getRetentionComments());
        }
	}
}
