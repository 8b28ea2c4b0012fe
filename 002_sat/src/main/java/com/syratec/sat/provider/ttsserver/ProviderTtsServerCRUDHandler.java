/*
 * Manages links between providers and TTS servers, where each link is a pair of a provider id and
 * a TTS server id. Creating a link loads both entities and runs the provider consistency check on
 * them. The pair is then recorded with the notifier, and the parent many-to-many handler stores
 * it. Deleting a link records the pair with the notifier before the parent handler removes it. The
 * notifier gathers these pairs for its perform step.
 */
package com.syratec.sat.provider.ttsserver;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.inf.interfaces.TtsServerLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.Many2ManyEJBCRUDHandler;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.provider.ProviderConsistencyValidator;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("providerTtsServerCRUDHandler")
@AutoCreate
public class ProviderTtsServerCRUDHandler extends Many2ManyEJBCRUDHandler<ProviderLocal, Long, TtsServerLocal, Long> {
    /**
     * Used only in create to load the provider side of the pair.
     */
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;
    private IEntity<TtsServerLocalHome, TtsServerLocal, Long> ttsServerEntity = Entity.TTS_SERVER;
    private ProviderConsistencyValidator providerConsistencyValidator = new ProviderConsistencyValidator();

    /**
     * The notifier is event scoped, so every link change in the same request lands in the same
     * notifier instance.
     */
    @In(create = true)
    private ProviderTtsServerNotifier providerTtsServerNotifier;

    public ProviderTtsServerCRUDHandler() {
        // ProviderLocal::getTtsServers gives the parent handler the provider's collection of
        // linked TTS servers.
        super(Entity.PROVIDER, Entity.TTS_SERVER, ProviderLocal::getTtsServers);
    }

    @Override
    public Many2ManyId<Long, Long> create(Many2ManyId<Long, Long> item) throws KnownException {
        ProviderLocal p = providerEntity.find(item.getId1());
        TtsServerLocal t = ttsServerEntity.find(item.getId2());
        // The notifier is reached only if validation returns, so a pair the validator rejects is
        // never recorded as created.
        providerConsistencyValidator.validate(p, t);
        providerTtsServerNotifier.created(item.getId1(), item.getId2());
        return super.create(item);
    }

    @Override
    public Many2ManyId<Long, Long> delete(Many2ManyId<Long, Long> key) throws DBObjectNotFoundException {
        // Only the ids are recorded here; the entities are not loaded, unlike in create.
        providerTtsServerNotifier.deleted(key.getId1(), key.getId2());
        return super.delete(key);
    }
}
