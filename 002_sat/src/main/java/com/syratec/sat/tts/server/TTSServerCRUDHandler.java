/*
 * Stores TTS server changes and passes them on to listeners. Create and update both check name
 * uniqueness and resolve the item's serviceCenter id to a data center. They reject that data
 * center unless its type is the data-center type. An update also checks the version first, copies
 * the fields and queues the server id in the event-scoped ttsServerNotifier. The notifier sends
 * the queued ids later from perform. A delete informs the provider notifier once for each linked
 * provider before the entity is removed.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.inf.interfaces.TtsServerLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.provider.ttsserver.ProviderTtsServerNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("ttsServerCRUDHandler")
public class TTSServerCRUDHandler extends EJBCRUDHandler<TtsServerLocalHome, TtsServerLocal, TTSServerCRUDItem, Long> {

    /**
     * Used to pre-fill new forms and always passed to create, so the item's proto is never what
     * gets stored.
     */
    private static final String DEFAULT_PROTO = "MRCPv2";

    @In(create = true)
    private TTSServerNotifier ttsServerNotifier;
    @In(create = true)
    private ProviderTtsServerNotifier providerTtsServerNotifier;

    private NameUniquenessValidator<TtsServerLocal> nameValidator = new NameUniquenessValidator<>(Entity.TTS_SERVER);

    private TTSServerDataCenterConsistencyValidator dataCenterConsistencyValidator = new TTSServerDataCenterConsistencyValidator();
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity = Entity.DATA_CENTER;

    public TTSServerCRUDHandler() {
        super(Entity.TTS_SERVER, TTSServerCRUDItem::new);
    }

    @Override
    public TTSServerCRUDItem prepareNewItem() {
        TTSServerCRUDItem item = new TTSServerCRUDItem();
        // A new form shows MRCPv2 as its protocol.
        item.setProto(DEFAULT_PROTO);
        return item;
    }

    @Override
    protected void doUpdate(TtsServerLocal local, TTSServerCRUDItem item) throws KnownException {
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        nameValidator.validate(local.getName(), item.getName());
        // The data center is resolved and checked before any setter runs, so a wrong type leaves
        // the entity unchanged.
        DataCenterLocal dataCenter = dataCenterEntity.find(item.getServiceCenter().getId());
        dataCenterConsistencyValidator.validate(dataCenter);

        // Proto is not copied here, so an update keeps the stored protocol.
        local.setDataCenter(dataCenter);
        local.setName(item.getName());
        local.setAddress(item.getAddress());
        local.setMaxTtsCapacity(item.getMaxTtsCapacity());
        // The item's recognizer capacity maps to the entity's MaxRecg property.
        local.setMaxRecgCapacity(item.getMaxRecognizerCapacity());
        local.setActiveFlag(item.getActiveFlag());
        // Only the id is queued. The notifier collects ids in a set and sends them together, so
        // updating one server twice in an event yields a single entry.
        ttsServerNotifier.updated(local.getId());
    }

    @Override
    protected Long doCreate(TTSServerCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        DataCenterLocal dataCenter = dataCenterEntity.find(item.getServiceCenter().getId());
        dataCenterConsistencyValidator.validate(dataCenter);

        // Create queues nothing with ttsServerNotifier, only update does.
        return getLocalHome().create(item.getName(), item.getAddress(), DEFAULT_PROTO,
                item.getMaxTtsCapacity(), item.getMaxRecognizerCapacity(), item.getActiveFlag(), dataCenter).getId();
    }

    @Override
    protected void doDelete(TtsServerLocal local) throws KnownException {
        // Captured in a local so every provider notification receives the same server id.
        Long ttsServerId = local.getId();
        // Each linked provider gets its own deleted(providerId, serverId) call, and all of these
        // happen before the entity is deleted.
        local.getProviders().stream().forEach(provider -> providerTtsServerNotifier.deleted(provider.getId(), ttsServerId));
        super.doDelete(local);
    }

}
