/*
 * Key of a migration batch unit, held both as the combined id string and as its two numeric parts.
 * JSON reads and writes the parts under the migrationBatchId and unitId names, not as id1 and id2.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Id of a unit (domain, maintenance group) within a migration batch: "migrationBatchId&lt;=&gt;unitId".
 */
@Data
@AutoCoverage
public class MigrationBatchUnitId implements IMany2ManyRestItem<Long, Long> {

    public static final String FIELD_BATCH_ID = "migrationBatchId";
    public static final String FIELD_UNIT_ID = "unitId";

    /**
     * Made once, when the class loads, and shared through this static field by every caller.
     */
    public static final Many2ManyIdConverter<Long, Long> CONVERTER = new Many2ManyIdConverter<>(MigrationBatchUnitId.class);

    private String id;

    /**
     * JsonProperty and Schema use the same constant, so the JSON name and the documented name of
     * id1 cannot drift apart.
     */
    @JsonProperty(FIELD_BATCH_ID)
    @Schema(name = FIELD_BATCH_ID)
    private Long id1;

    @JsonProperty(FIELD_UNIT_ID)
    @Schema(name = FIELD_UNIT_ID)
    private Long id2;
}
