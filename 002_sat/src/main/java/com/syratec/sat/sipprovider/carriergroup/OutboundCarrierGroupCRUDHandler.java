/*
 * Writes carrier group form rows to the persistent group records as a Seam component. The base EJB
 * handler builds items from records through the CarrierGroupItem constructor and calls the create,
 * update and delete hooks here. Each hook calls the config-update notifier before its checks.
 * Create and update both pass the whole item to the injected uniqueness validator. Creation then
 * resolves the owning provider by id and creates the record from that provider and the name.
 */
package com.syratec.sat.sipprovider.carriergroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderGroupsLocal;
import com.syratec.inf.interfaces.SipProviderGroupsLocalHome;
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

@Name("outboundCarrierGroupCRUDHandler")
@AutoCreate
public class OutboundCarrierGroupCRUDHandler extends EJBCRUDHandler<SipProviderGroupsLocalHome, SipProviderGroupsLocal, CarrierGroupItem, Long> {

    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;

    /**
     * This is the application-scoped validator that checks a group name against existing groups,
     * using the item's id and provider.
     */
    @In
    private SipProviderOutboundCarrierGroupUniquenessValidator sipProviderOutboundCarrierGroupUniquenessValidator;

    @In(create = true)
    private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

    public OutboundCarrierGroupCRUDHandler() {
        super(Entity.SIP_PROVIDER_OUTBOUND_CARRIER_GROUP, CarrierGroupItem::new);
    }

    @Override
    public CarrierGroupItem prepareNewItem() throws KnownException {
        return new CarrierGroupItem();
    }

    @Override
    protected void doUpdate(SipProviderGroupsLocal sipProviderGroupsLocal, CarrierGroupItem carrierGroupItem) throws KnownException {
        // Because the notifier runs first, it fires even if the version or uniqueness check below
        // throws.
        sipProviderConfigUpdateNotifier.configUpdated();

        // Compares the stored version with the version the item was loaded with before any change
        // is written.
        OptimisticLockException.check(this.getEntity().getObjectType(), sipProviderGroupsLocal.getEntityVersion(), carrierGroupItem.getEntityVersion());
        sipProviderOutboundCarrierGroupUniquenessValidator.validate(carrierGroupItem);
        // Only grp is written, so a changed sipProviderId on the item is ignored on update.
        sipProviderGroupsLocal.setGrp(carrierGroupItem.getName());
    }

    @Override
    protected Long doCreate(CarrierGroupItem carrierGroupItem) throws CreateException, KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();

        sipProviderOutboundCarrierGroupUniquenessValidator.validate(carrierGroupItem);
        SipProviderLocal sipProviderLocal = sipProviderEntity.find(carrierGroupItem.getSipProviderId());
        // This home's create takes the provider first and the name second, the reverse of the
        // alias home.
        return this.getLocalHome().create(sipProviderLocal, carrierGroupItem.getName()).getId();
    }

    @Override
    protected void doDelete(final SipProviderGroupsLocal sipProviderGroupsLocal) throws KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        // Notifies first, then hands the removal to the base handler.
        super.doDelete(sipProviderGroupsLocal);
    }
}
