/*
 * Carries one provider–TTS server link; id1 and id2 appear in JSON and the schema as providerId
 * and ttsServerId and are searched as Long values under provider_fk and tts_server_fk.
 */
package com.syratec.sat.rest.provider.ttsserver;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@ToString
@AutoCoverage
public class ProviderTtsServerRestItem implements IMany2ManyRestItem {
    public static final String FIELD_PROVIDER_ID = "providerId";
    public static final String FIELD_TTS_SERVER_ID = "ttsServerId";

    /**
     * Excluded from search, so filtering on id is rejected as not searchable.
     */
    @EjbMapping(isSearchable = false)
    private String id;
    /**
     * Example: a filter providerId=7 is matched against provider_fk with the Long 7.
     */
    @JsonProperty(FIELD_PROVIDER_ID)
    @Schema(name = FIELD_PROVIDER_ID)
    @EjbMapping(ejbName = "provider_fk", valueMapper = StringToLongMapper.class)
    private String id1;
    @JsonProperty(FIELD_TTS_SERVER_ID)
    @Schema(name = FIELD_TTS_SERVER_ID)
    @EjbMapping(ejbName = "tts_server_fk", valueMapper = StringToLongMapper.class)
    private String id2;
}
