/*
 * REST view of a TTS voice, tied to TtsVoiceLocal. The schema marks every field as required except
 * entityVersion and id, which are Patchable(false). The voice's language is held only as its id,
 * and its gender as a Gender enum.
 */
package com.syratec.sat.rest.tts.voice;

import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.TtsVoiceGenderConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.TTSVoiceGenderMapper;
import com.syratec.sat.tts.voice.Gender;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = TtsVoiceLocal.class)
public class TTSVoiceRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while TTS Voice creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while TTS Voice creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * CrudMapping links this id to the CRUD field ttsLanguage through NamedLongIdValueConverter.
     * The EjbMapping names ttsLanguage.id, and ttsLanguage itself when the value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "ttsLanguage", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "ttsLanguage.id", ejbNameIfValueNull = "ttsLanguage")
    private Long ttsLanguageId;

    /**
     * Gender goes to the CRUD field genderId through TtsVoiceGenderConverter, and to the EJB
     * property gender through TTSVoiceGenderMapper.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "genderId", converter = TtsVoiceGenderConverter.class)
    @EjbMapping(ejbName = "gender", valueMapper = TTSVoiceGenderMapper.class)
    private Gender gender;

    /**
     * isDefault maps to the EJB property defaultFlag; as a boxed Boolean it can be null.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "defaultFlag")
    private Boolean isDefault;

    @Schema(required = true)
    private String description;
}
