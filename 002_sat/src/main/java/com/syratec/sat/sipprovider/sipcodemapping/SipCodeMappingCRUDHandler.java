/*
 * Persists SIP code mappings through the SIP provider codes EJB and turns entities into items with
 * the SipCodeMappingItem entity constructor. Create and update first run the uniqueness validator,
 * and update also checks the optimistic-lock version beforehand. After each create, update or
 * delete, the handler sends the change to the VoIP config notifier and marks the SIP provider
 * config as updated. Seam injects the validator and both notifiers, and create = true builds a
 * notifier when none exists yet.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderCodesLocal;
import com.syratec.inf.interfaces.SipProviderCodesLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.VoipConfigNotifier;
import com.syratec.sat.sipprovider.SipProviderConfigUpdateNotifier;
import com.syratec.sat.voip.VoipSipCodeMapping;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipCodeMappingCRUDHandler")
@AutoCreate
public class SipCodeMappingCRUDHandler extends EJBCRUDHandler<SipProviderCodesLocalHome, SipProviderCodesLocal,
        SipCodeMappingItem, Long> {

    /**
     * Resolves an item's SIP provider id to the provider entity when a mapping is created.
     */
    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;

    @In
    private SipCodeMappingUniquenessValidator sipCodeMappingUniquenessValidator;

    @In(create = true)
    private VoipConfigNotifier voipConfigNotifier;

    @In(create = true)
    private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

    public SipCodeMappingCRUDHandler() {
        super(Entity.SIP_CODE_MAPPING, SipCodeMappingItem::new);
    }

    @Override
    public SipCodeMappingItem prepareNewItem() throws KnownException {
        return new SipCodeMappingItem();
    }

    @Override
    protected void doUpdate(SipProviderCodesLocal local, SipCodeMappingItem item) throws KnownException {
        // The version check runs first, so a stale edit fails before validation or any write.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        sipCodeMappingUniquenessValidator.validate(item);
        local.setSipCode(item.getSipCode());
        local.setDialEvent(item.getDialResultId());

        // The notifier gets the item's values converted to a VoipSipCodeMapping, not the entity
        // itself.
        voipConfigNotifier.updateSipCodeMapping(convert(item));
        sipProviderConfigUpdateNotifier.configUpdated();
    }

    @Override
    protected Long doCreate(SipCodeMappingItem item) throws CreateException, KnownException {
        sipCodeMappingUniquenessValidator.validate(item);
        // The provider found from the item's id is passed to the home create, together with the
        // SIP code and dial event.
        SipProviderLocal sipProvider = sipProviderEntity.find(item.getSipProviderId());
        SipProviderCodesLocal local = getLocalHome().create(sipProvider, item.getSipCode(), item.getDialResultId());

        voipConfigNotifier.addSipCodeMapping(convert(item));
        sipProviderConfigUpdateNotifier.configUpdated();
        // Returns the id of the newly created entity.
        return local.getId();
    }

    @Override
    protected void doDelete(SipProviderCodesLocal local) throws KnownException {
        // The SIP code is read from the entity and both notifiers run before super.doDelete
        // removes it.
        voipConfigNotifier.deleteSipCodeMapping(local.getSipCode());
        sipProviderConfigUpdateNotifier.configUpdated();
        super.doDelete(local);
    }

    /**
     * Looks up the DialResult for the item's dial event id and packs it with the provider id and
     * SIP code.
     */
    private static VoipSipCodeMapping convert(SipCodeMappingItem item) {
        DialResult dialResult = DialResult.getDialResultByDialEvent(item.getDialResultId());
        return new VoipSipCodeMapping(item.getSipProviderId(), item.getSipCode(), dialResult);
    }

}
