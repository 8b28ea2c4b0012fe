/*
 * REST view of a transcript API of a Verint environment, tied to TranscriptApiLocal. The schema
 * marks only url as required, and note is optional.
 */
package com.syratec.sat.rest.verintenv.transcriptapi;

import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = TranscriptApiLocal.class)
public class TranscriptApiRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Verint Environment Transcript API creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Verint Environment Transcript API creation")
    @Patchable(false)
    private Long id;

    /**
     * Unlike the similar parent-id fields in the other items, verintEnvId is not marked required
     * in the schema, although its description calls it required on creation. It is
     * Patchable(false) and not searchable.
     */
    @Schema(description = "Required while entity creation, ignored while entity update. "
            + "Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    private Long verintEnvId;

    @Schema(required = true)
    private String url;

    private String note;
}
