/*
 * Describes one link between a TTS voice and a provider as a REST item. It uses the JSON names
 * ttsVoiceId and providerId and maps queries onto the EJB fields tts_voice_fk and provider_fk.
 */
package com.syratec.sat.rest.tts.voice.providers;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@ToString
@AutoCoverage
public class TTSVoiceProviderRestItem implements IMany2ManyRestItem {
    public static final String FIELD_TTS_VOICE_ID = "ttsVoiceId";
    public static final String FIELD_PROVIDER_ID = "providerId";

    /**
     * Excluded from searches. Lombok generates only the getters, and the setters below implement
     * IMany2ManyRestItem.
     */
    @EjbMapping(isSearchable = false)
    private String id;

    /**
     * Kept as a String in JSON. StringToLongMapper converts query values for tts_voice_fk to Long,
     * and providerId below is handled the same way.
     */
    @JsonProperty(FIELD_TTS_VOICE_ID)
    @Schema(name = FIELD_TTS_VOICE_ID)
    @EjbMapping(ejbName = "tts_voice_fk", valueMapper = StringToLongMapper.class)
    private String id1;

    @JsonProperty(FIELD_PROVIDER_ID)
    @Schema(name = FIELD_PROVIDER_ID)
    @EjbMapping(ejbName = "provider_fk", valueMapper = StringToLongMapper.class)
    private String id2;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setId1(String id1) {
        this.id1 = id1;
    }

    @Override
    public void setId2(String id2) {
        this.id2 = id2;
    }

}
