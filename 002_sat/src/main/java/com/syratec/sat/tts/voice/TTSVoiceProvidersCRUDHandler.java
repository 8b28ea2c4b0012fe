/*
 * Maintains the many-to-many link between a TTS voice and its providers, reading the current links
 * through TtsVoiceLocal::getProviders; the composite handler calls save with the chosen provider
 * list.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.Many2ManyEJBCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("ttsVoiceProvidersCRUDHandler")
@AutoCreate
public class TTSVoiceProvidersCRUDHandler extends Many2ManyEJBCRUDHandler<TtsVoiceLocal, Long, ProviderLocal, Long> {

    public TTSVoiceProvidersCRUDHandler() {
        super(Entity.TTS_VOICE, Entity.PROVIDER, TtsVoiceLocal::getProviders);
    }

}
