/*
 * Saves a TTS voice in two steps: the injected general handler takes the general fields and the
 * injected providers handler takes the provider links. Both create and update run the general step
 * first and the provider step second.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.inf.interfaces.TtsVoiceLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("ttsVoiceCompositeCRUDHandler")
@AutoCreate
public class TTSVoiceCompositeCRUDHandler extends EJBCRUDHandler<TtsVoiceLocalHome, TtsVoiceLocal, TTSVoiceCompositeCRUDItem, Long> {

    @In
    private TTSVoiceGeneralCRUDHandler ttsVoiceGeneralCRUDHandler;

    @In
    private TTSVoiceProvidersCRUDHandler ttsVoiceProvidersCRUDHandler;

    public TTSVoiceCompositeCRUDHandler() {
        super(Entity.TTS_VOICE, TTSVoiceCompositeCRUDItem::new);
    }

    @Override
    public TTSVoiceCompositeCRUDItem prepareNewItem() throws KnownException {
        return new TTSVoiceCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(TTSVoiceCompositeCRUDItem item) throws CreateException, KnownException {
        // The voice must exist before providers can be linked to it. So the general record is
        // created first, and its id is then used to look up the entity that the provider save
        // receives.
        Long id = ttsVoiceGeneralCRUDHandler.create(item.getGeneralItem());
        ttsVoiceProvidersCRUDHandler.save(getEntity().find(id), item.getProviders());
        return id;
    }

    @Override
    protected void doUpdate(TtsVoiceLocal local, TTSVoiceCompositeCRUDItem item) throws KnownException {
        ttsVoiceGeneralCRUDHandler.update(item.getGeneralItem());
        ttsVoiceProvidersCRUDHandler.save(local, item.getProviders());
    }

}
