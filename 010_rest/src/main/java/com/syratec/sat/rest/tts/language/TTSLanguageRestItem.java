/*
 * REST view of a TTS language, tied to TtsLanguageLocal. The schema marks name and code as
 * required and leaves description optional. entityVersion and id are Patchable(false) and are
 * documented as ignored on creation.
 */
package com.syratec.sat.rest.tts.language;

import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = TtsLanguageLocal.class)
public class TTSLanguageRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while TTS Language creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while TTS Language creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    @Schema(required = true)
    private String code;

    private String description;
}
