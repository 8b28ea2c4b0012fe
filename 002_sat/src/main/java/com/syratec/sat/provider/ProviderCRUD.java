/*
 * Seam conversation-scoped backing bean for searching, creating and editing providers. Searches go
 * through the nested ProviderSearcher, and saves go through an audited
 * ProviderCompositeCRUDHandler. The bean is its own CRUD listener: when an item begins editing, it
 * rebuilds the in-memory SIP entity CRUD from that item and loads the effective RTCPXR config of
 * the item's data center. On finalize it resets the SIP CRUD to an empty one. It also serves the
 * TTS server choices for the edit form and the bulk actions from ProviderAction.
 */
package com.syratec.sat.provider;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.DBItems;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.SatEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.provider.sipentity.SipEntityInMemoryCRUD;
import com.syratec.sat.seam.EntityConverter;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.faces.convert.Converter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(value = "providers")
@Scope(ScopeType.CONVERSATION)
public class ProviderCRUD
    extends CRUDBeanLongKey<ProviderCompositeCRUDItem, ProviderSearchItem, ProviderSearchItem>
    implements CRUDBeanListener<ProviderCompositeCRUDItem> {
    private static final Logger LOG = new Logger(ProviderCRUD.class);

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditProvider", "mpNewProvider");

    @In
    private DBItems dbItems;

    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

    @In
    private TransactionManager transactionManager;
    
    /**
     * Converts TTS server entities to and from UI values, labelled by server name.
     */
    private Converter ttsServerConverter = new EntityConverter<>(Entity.TTS_SERVER, TtsServerLocal::getName);
    
    private SipEntityInMemoryCRUD sipEntityCRUD;
    
    private RTCPXRConfigItem effectiveRTCPXRConfigItem;

    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity = Entity.DATA_CENTER;

    /**
     * The search-result supplier is a lambda, so the current result is read each time the action
     * runs rather than once at construction.
     */
    private final SatAction<ProviderAction, ActionHandler, ProviderSearchItem> action = 
            new SatAction<>(SatEntity.PROVIDER, ProviderAction.values(), () -> getCRUDSearchResult(),
                    item -> ((ProviderSearchItem) item).getId(), ProviderSearchItem::getId);

    public ProviderCRUD() {
        super(new ProviderSearcher(), new ProviderSearchItem(),
              CRUDHandlerFactory.auditable(ProviderCompositeCRUDHandler.class), SatPermissionTarget.PROVIDER, UI_IDS);
        // Starts with an empty SIP entity CRUD, so getSipEntityCRUD is non-null before any item is
        // opened.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }
    
    public SipEntityInMemoryCRUD getSipEntityCRUD() {
        return sipEntityCRUD;
    }

    public SatAction<?, ?, ?> getAction() {
        return action;
    }

    public Converter getTtsServerConverter() {
        return ttsServerConverter;
    }
    
    @Override
    public void onBegin(ProviderCompositeCRUDItem item) {
        // The SIP CRUD is rebuilt before the RTCPXR config is loaded; the config lookup reads the
        // active item's data center id.
        initRelationsCRUD(item);
        loadEffectiveRTCPXRConfigItem();
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    /**
     * Sets the item's data-center-provider flag from whether the newly chosen data center's type
     * is DATACENTER. A missing data center propagates DBObjectNotFoundException.
     */
    public void onDataCenterChanged(ProviderCompositeCRUDItem item) throws DBObjectNotFoundException {
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            item.setDataCenterProvider(ServiceCenterType.DATACENTER
                    .isOf(dataCenterEntity.find(item.getDataCenterId()).getType()));
        }
    }
    
    /**
     * Resolves the effective config starting from the active item's data center, using
     * DataCenterRTCPXRConfigDAO to read each data center.
     */
    public void loadEffectiveRTCPXRConfigItem() {
        effectiveRTCPXRConfigItem = rtcpxrConfigLoader.loadEffectiveConfig(dataCenterEntity,
                getActiveItem().getDataCenterId(), DataCenterRTCPXRConfigDAO::new);
    }
    
    public RTCPXRConfigItem getEffectiveRTCPXRConfigItem() {
        return effectiveRTCPXRConfigItem;
    }
    
    /**
     * Returns the data center's TTS servers minus those already assigned to the active item. For
     * example, if the data center has servers 1, 2 and 3 and server 2 is assigned, the result is 1
     * and 3. With no data center chosen, or one that is not found (this case is logged), the
     * result is empty.
     */
    public Collection<NamedIdObject<Long>> getAvailableTtsServers() {
        if (getActiveItem().getDataCenterId() == null) {
            return Collections.emptyList();
        }
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            DataCenterLocal dataCenter = dataCenterEntity.find(getActiveItem().getDataCenterId());
            Collection<NamedIdObject<Long>> availableTtsServers = NamedIdObjectFactory.create(dataCenter.getTtsServers(),
                    TtsServerLocal::getId, TtsServerLocal::getName);
            Set<Long> assignedIds = IdObjectUtils.getIdsSet(((ProviderCompositeCRUDItem) getActiveItem()).getTtsServers());
            availableTtsServers.removeIf(s -> assignedIds.contains(s.getId()));
            return availableTtsServers;
        } catch (DBObjectNotFoundException e) {
            LOG.error(e);
            return Collections.emptyList();
        }
    }
    
    public void setAvailableTtsServers(Collection<NamedIdObject<Long>> items) {
        // Intentionally empty: values submitted from the UI are ignored.
    }

    @VisibleForTesting
    @Override
    protected void setEditingItem(ProviderCompositeCRUDItem editingItem) {
        super.setEditingItem(editingItem);
    }

    /**
     * With no item, creates an empty CRUD marked new. Otherwise it wraps the item's SIP entities
     * and passes true only when the item has no id yet, that is, when it is an unsaved provider.
     */
    private void initRelationsCRUD(ProviderCompositeCRUDItem providerItem) {
        this.sipEntityCRUD = providerItem == null ? new SipEntityInMemoryCRUD(true, null)
                : new SipEntityInMemoryCRUD(providerItem.getId() == null, providerItem.getSipEntities());
    }
    
    private static final class ProviderSearcher
        extends QLSearcherLongKey<ProviderLocalHome, ProviderLocal, ProviderSearchItem, ProviderSearchItem> {

        public ProviderSearcher() {
            super(Entity.PROVIDER, "p", ProviderSearchItem::new);
        }

        @Override
        public QLCondition createQL(ProviderSearchItem searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("p.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("p.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("p.comments", searchCriteria.getComments());
            return ql.getQLCondition();
        }
    }
}
