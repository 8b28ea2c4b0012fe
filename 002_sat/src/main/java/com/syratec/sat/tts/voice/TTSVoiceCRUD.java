/*
 * Conversation-scoped backing bean for creating, editing and searching TTS voices. The constructor
 * wires the voice searcher, a search item, an auditable composite handler, the TTS_VOICE
 * permission target and the dialog ids into the CRUD base. The other methods feed the form's
 * provider picker and its gender list.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBItems;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.seam.EntityConverter;

import java.util.Arrays;
import java.util.List;

import javax.faces.convert.Converter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("ttsVoiceCRUD")
@Scope(ScopeType.CONVERSATION)
public class TTSVoiceCRUD extends CRUDBean<TTSVoiceCompositeCRUDItem, TTSVoiceSearchItem, TTSVoiceSearchItem, Long> {

    private static final UIIds UI_IDS = new UIIds("mpEditTTSVoice", "mpNewTTSVoice");

    private final Converter providerConverter = new EntityConverter<>(Entity.PROVIDER, ProviderLocal::getName);

    @In
    private DBItems dbItems;

    public TTSVoiceCRUD() {
        super(new TTSVoiceSearcher(),
                new TTSVoiceSearchItem(),
                CRUDHandlerFactory.auditable(TTSVoiceCompositeCRUDHandler.class),
                SatPermissionTarget.TTS_VOICE,
                UI_IDS,
                TtsVoiceLocal.class);
        // Ids that arrive as strings are parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }

    public List<NamedIdObject<Long>> getAvailableProviders() {
        // Starts from the providers listed by dbItems and drops those equal to ones already on the
        // voice being edited, so the picker offers the unassigned ones.
        List<NamedIdObject<Long>> availableProviders = dbItems.getProviders();
        availableProviders.removeAll(getActiveItem().getProviders());
        return availableProviders;
    }

    public void setAvailableProviders(List<NamedIdObject<Long>> availableProviders) {
        // the value is ignored; available providers are always computed
    }

    public Converter getProviderConverter() {
        return providerConverter;
    }

    /**
     * Returns every Gender constant in declaration order, female then male, as a fixed-size list.
     */
    public List<NamedIdObject<String>> getGenders() {
        return Arrays.asList(Gender.values());
    }

}
