/*
 * Persists endpoint edits through the endpoint EJB home. Creation, updates and deletions each
 * first signal the SIP provider config notifier, then run their checks and writes. Updates check
 * the entity version and uniqueness before copying rank, URI and calls per second. Creation checks
 * uniqueness, looks up the owning provider, and returns the new id. Uniqueness is a database
 * lookup on provider id, rank and URI, and a hit is turned into
 * SipProviderEndpointAlreadyExistException.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderHostsLocal;
import com.syratec.inf.interfaces.SipProviderHostsLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.sipprovider.SipProviderConfigUpdateNotifier;

import java.util.Optional;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipProviderEndpointCRUDHandler")
@AutoCreate
public class SipProviderEndpointCRUDHandler extends EJBCRUDHandler<SipProviderHostsLocalHome, SipProviderHostsLocal, SipProviderEndpointCRUDItem, Long> {

    @In(create = true)
    private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity;
    /**
     * Queries the endpoint home by the item's provider id, rank and URI to find a stored endpoint
     * that would clash.
     */
    private DuplicateItemFinder<SipProviderHostsLocal, SipProviderEndpointCRUDItem, Long> duplicateItemFinder;

    public SipProviderEndpointCRUDHandler() {
        super(Entity.SIP_PROVIDER_ENDPOINT, SipProviderEndpointCRUDItem::new);
        sipProviderEntity = Entity.SIP_PROVIDER;
        duplicateItemFinder = new DuplicateItemFinder<>(Entity.SIP_PROVIDER_ENDPOINT, (home, item) -> home.findBySipProviderIdRankUri(item.getSipProviderId(), item.getRank(), item.getUri()));
    }
    
	@Override
	public SipProviderEndpointCRUDItem prepareNewItem() throws KnownException {
		return new SipProviderEndpointCRUDItem();
	}

    @Override
    protected void doUpdate(SipProviderHostsLocal endpointLocal, SipProviderEndpointCRUDItem endpointItem) throws KnownException {
        // Notification comes first, so it fires even when the version or uniqueness check then
        // throws.
        sipProviderConfigUpdateNotifier.configUpdated();
        // Runs before any setter, so an item loaded from an older entity version is stopped before
        // it changes the stored endpoint.
        OptimisticLockException.check(getEntity().getObjectType(),
                endpointLocal.getEntityVersion(), endpointItem.getEntityVersion());
        checkForUniqueness(endpointItem);

        endpointLocal.setRank(endpointItem.getRank());
        endpointLocal.setUri(endpointItem.getUri());
        endpointLocal.setCps(endpointItem.getCallsPerSecond());
    }

    @Override
    protected Long doCreate(SipProviderEndpointCRUDItem item) throws CreateException, KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        checkForUniqueness(item);
        // The owning provider is resolved by id first. Note that the home's create takes the URI
        // before the rank.
        SipProviderLocal sipProvider = sipProviderEntity.find(item.getSipProviderId());
        return getLocalHome().create(sipProvider, item.getUri(), item.getRank(), item.getCallsPerSecond()).getId();
    }
    
    @Override
    protected void doDelete(SipProviderHostsLocal local) throws KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        super.doDelete(local);
    }

    /**
     * The exception reports the stored endpoint's id, rank and URI, not the values of the item
     * being checked.
     */
    public void checkForUniqueness(SipProviderEndpointCRUDItem item) throws DBObjectAlreadyExists {
        Optional<SipProviderHostsLocal> duplicate = duplicateItemFinder.findDuplicate(item);
        if (duplicate.isPresent()) {
            throw new SipProviderEndpointAlreadyExistException(duplicate.get().getId(), duplicate.get().getRank(), duplicate.get().getUri());
        }
    }

}
