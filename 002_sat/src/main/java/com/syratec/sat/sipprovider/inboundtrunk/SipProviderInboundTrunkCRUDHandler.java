/*
 * A Seam CRUD handler that persists inbound trunk items as EJB entities. Before each create,
 * update and delete it calls the SIP provider config notifier. Creates and updates also pass the
 * uniqueness validator, and updates are checked for optimistic locking first.
 */
package com.syratec.sat.sipprovider.inboundtrunk;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocal;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.sipprovider.SipProviderConfigUpdateNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipProviderInboundTrunkCRUDHandler")
@AutoCreate
public class SipProviderInboundTrunkCRUDHandler
    extends EJBCRUDHandler<SipProviderInboundTrunksLocalHome,
                           SipProviderInboundTrunksLocal,
                           InboundTrunkItem,
                           Long> {
    /**
     * The provider entity is used only to resolve the provider id in doCreate.
     */
    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;

    @In(create = true)
    private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

    @In
    private InboundTrunkUniquenessValidator inboundTrunkUniquenessValidator;

    public SipProviderInboundTrunkCRUDHandler() {
        // The InboundTrunkItem constructor that takes a stored trunk converts read entities into
        // items.
        super(Entity.SIP_PROVIDER_INBOUND_TRUNK, InboundTrunkItem::new);
    }

    @Override
    public InboundTrunkItem prepareNewItem() throws KnownException {
        // A blank item has neither an id nor a provider id, so the caller must set the provider id
        // before creating.
        return new InboundTrunkItem();
    }

    @Override
    protected void doUpdate(SipProviderInboundTrunksLocal local, InboundTrunkItem item)
        throws KnownException {
        // The notifier runs first, before the lock and uniqueness checks, either of which may
        // throw after it.
        sipProviderConfigUpdateNotifier.configUpdated();
        // Throws when the stored version differs from the one the item was loaded with, meaning
        // someone changed the trunk in the meantime.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        inboundTrunkUniquenessValidator.validate(item);
        // Only the name is written, so an update can never move a trunk to another provider.
        local.setName(item.getName());
    }

    @Override
    protected Long doCreate(InboundTrunkItem item) throws CreateException, KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        inboundTrunkUniquenessValidator.validate(item);

        // Resolves the owning provider, since the home's create takes the entity and not its id.
        final SipProviderLocal sipProvider = sipProviderEntity.find(item.getSipProviderId());
        // Returns the id that the new entity was assigned.
        return getLocalHome().create(sipProvider, item.getName()).getId();
    }

    @Override
    protected void doDelete(SipProviderInboundTrunksLocal local) throws KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        // Removal is left to the base handler, once the change has been announced.
        super.doDelete(local);
    }
}
