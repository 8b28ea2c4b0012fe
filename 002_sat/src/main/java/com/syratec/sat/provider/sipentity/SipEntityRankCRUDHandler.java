/*
 * Seam component that creates, updates and deletes persistent SIP entity rank records through the
 * EJB base handler. Create and update both run the uniqueness validator before writing anything.
 * Update first checks the optimistic-lock version. A SIP entity change notification follows each
 * create, update or delete that did not throw. Provider and SIP entity are bound only at creation;
 * later updates change just rank and role.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.inf.interfaces.SipEntityLocalHome;
import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.SipEntityNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipEntityRankCRUDHandler")
@AutoCreate
public class SipEntityRankCRUDHandler extends EJBCRUDHandler<SipEntityRankLocalHome, SipEntityRankLocal, SipEntityRankCRUDItem, Long> {

    /**
     * These lookups turn the item's provider and SIP entity ids into local objects for create.
     */
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;
    private IEntity<SipEntityLocalHome, SipEntityLocal, Long> sipEntity = Entity.SIP_ENTITY;

    @In
    private SipEntityRankUniquenessValidator sipEntityRankUniquenessValidator;

    @In(create = true)
    private SipEntityNotifier sipEntityNotifier;

    public SipEntityRankCRUDHandler() {
        // The base class builds items from locals through the constructor that copies a
        // SipEntityRankLocal.
        super(Entity.PROVIDER_SIP_ENTITY, SipEntityRankCRUDItem::new);
    }

    @Override
    public SipEntityRankCRUDItem prepareNewItem() {
        return new SipEntityRankCRUDItem();
    }

    @Override
    protected Long doCreate(SipEntityRankCRUDItem item) throws CreateException, KnownException {

        // A duplicate throws here before any record is created, so nothing is written.
        sipEntityRankUniquenessValidator.validate(item);

        Long id = getLocalHome().create(providerEntity.find(item.getProviderId()), sipEntity.find(item.getSipEntityId()), item.getRank(), item.getRole()).getId();

        // Sent only after creation succeeds; an exception earlier skips it.
        sipEntityNotifier.notifyOnSipEntityChanges();

        return id;
    }

    @Override
    protected void doUpdate(SipEntityRankLocal local, SipEntityRankCRUDItem item) throws KnownException {
        // The version check runs first, so a stale item fails before validation or any field
        // write.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        sipEntityRankUniquenessValidator.validate(item);

        // Only rank and role are copied; the stored provider and SIP entity stay as they were.
        local.setRank(item.getRank());
        local.setRole(item.getRole());

        sipEntityNotifier.notifyOnSipEntityChanges();
    }

    @Override
    protected void doDelete(SipEntityRankLocal local) throws KnownException {
        // Base deletion runs first, so the notification is sent only if it did not throw.
        super.doDelete(local);

        sipEntityNotifier.notifyOnSipEntityChanges();
    }
}
