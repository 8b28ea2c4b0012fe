/*
 * Saves a provider together with its dependent data. The general provider fields are delegated to
 * ProviderGeneralCRUDHandler first, and then the same entity gets its SIP entity ranks. For
 * providers whose data center is of DATACENTER type, it also gets three heartbeat configs and its
 * TTS server list. The save and heartbeat steps are held in fields that default to
 * SubItemsCRUD.save and HeartbeatConfigUtils.updateHeartbeatConfig.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigUtils;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDHandler;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDItem;
import com.syratec.sat.provider.ttsserver.ProviderTtsServerCRUDHandler;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name(value = "providerCompositeCRUDHandler")
public class ProviderCompositeCRUDHandler
    extends EJBCRUDHandler<ProviderLocalHome, ProviderLocal, ProviderCompositeCRUDItem, Long> {

    private static final Logger LOG = new Logger(ProviderCompositeCRUDHandler.class);
    
    @VisibleForTesting
    static final String XHTML_ID_TTS_SERVERS = "lstTtsServers";
    
    @In
    private ProviderGeneralCRUDHandler providerGeneralCRUDHandler;

    @In
    private SipEntityRankCRUDHandler sipEntityRankCRUDHandler;
    
    @In
    private ProviderTtsServerCRUDHandler providerTtsServerCRUDHandler;

    /**
     * Called once per heartbeat kind with the edited config, the entity's getter and its setter.
     */
    private HeartbeatConfigUtils.HeartbeatConfigUpdater heartbeatConfigUpdater  = HeartbeatConfigUtils::updateHeartbeatConfig;

    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;

    public ProviderCompositeCRUDHandler() {
        super(Entity.PROVIDER, ProviderCompositeCRUDItem::new);
    }

    @Override
    public ProviderCompositeCRUDItem prepareNewItem() {
        return new ProviderCompositeCRUDItem();
    }
    
    @Override
    public ProviderCompositeCRUDItem prepareCopy(Long objectId) throws KnownException {
        // The copy is loaded like any existing provider; its SIP entity list is then passed
        // through SubItemsCRUD.simulateAddNewItems before the copy is returned.
        ProviderCompositeCRUDItem item = super.prepareCopy(objectId);
        SubItemsCRUD.simulateAddNewItems(item.getSipEntities());
        return item;
    }
    
    @Override
    protected Long doCreate(ProviderCompositeCRUDItem item) throws CreateException, KnownException {
        // The general handler creates the row and returns its id. The entity is then found by that
        // id so the dependent data can be attached to it.
        Long id = providerGeneralCRUDHandler.doCreate(item);
        fillProviderLocal(getEntity().find(id), item);
        return id;
    }
    
    @Override
    protected void doUpdate(ProviderLocal local, ProviderCompositeCRUDItem item) throws KnownException {
        providerGeneralCRUDHandler.doUpdate(local, item);
        fillProviderLocal(local, item);
    }

    private void fillProviderLocal(ProviderLocal local, ProviderCompositeCRUDItem item) throws KnownException {
        // Saves the SIP entity rows against this provider, with setProviderId stamping each row
        // with the provider's id.
        subItemsProcessor.save(local.getId(), item.getSipEntities(), sipEntityRankCRUDHandler,
                SipEntityRankCRUDItem::setProviderId);
        
        // For other data center types, the item's heartbeat and TTS server values are left
        // unwritten.
        if (ServiceCenterType.DATACENTER.isOf(local.getDataCenter().getType())) {
            //the parts below works only for PROVIDERs with DataCenter types
            
            heartbeatConfigUpdater.update(item.getAdminHeartbeatConfig(), local::getAdminHeartbeatConfig,
                local::setAdminHeartbeatConfig);
            heartbeatConfigUpdater.update(item.getAgentHeartbeatConfig(), local::getAgentHeartbeatConfig,
                local::setAgentHeartbeatConfig);
            heartbeatConfigUpdater.update(item.getSupervisorHeartbeatConfig(), local::getSupervisorHeartbeatConfig,
                local::setSupervisorHeartbeatConfig);

            // A TTS save failure is rethrown tagged with the lstTtsServers component id, so the
            // error is tied to that list on the form.
            try {
                providerTtsServerCRUDHandler.save(local, item.getTtsServers());
            } catch (KnownException e) {
                throw new ComponentKnownException(XHTML_ID_TTS_SERVERS, e);
            }
        }
    }

    @Override
    public void afterUpdate(ProviderCompositeCRUDItem before, ProviderCompositeCRUDItem after) {
        LOG.entering("afterUpdate", new Object[] {before, after});
        providerGeneralCRUDHandler.afterUpdate(before, after);
    }
}
