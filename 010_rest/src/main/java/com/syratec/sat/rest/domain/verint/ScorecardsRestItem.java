/*
 * JSON shape of the scorecard settings, with each property tied to a WfmCRUDItem field for
 * reflective conversion and marked as not searchable.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class ScorecardsRestItem {
    /**
     * crudFieldName gives the WfmCRUDItem field this property is paired with, since the names
     * differ here.
     */
    @CrudMapping(crudFieldName = "newScorecard")
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private Boolean enableScm;
    @CrudMapping(crudFieldName = "scorecard")
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private Boolean enableAscm;
    /**
     * Carries no CrudMapping, unlike its siblings.
     */
    @EjbMapping(isSearchable = false)
    @Schema(description = "ignored if \"enableScm\" is false, required otherwise")
    private Long reportUserId;
    @CrudMapping(crudFieldName = "shiftStartTime")
    @EjbMapping(isSearchable = false)
    @Schema(description = "ignored if \"enableAscm\" is false, required otherwise")
    private Integer shiftStartTimeMin;
}
