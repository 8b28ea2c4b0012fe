/*
 * Carries the JSON body that links a migration batch to a maintenance group, together with that
 * link's migration settings. Through IMany2ManyRestItem<Long, Long> the generic id1 and id2 hold
 * the two ids and appear in JSON as migrationBatchId and maintenanceGroupId.
 */
package com.syratec.sat.rest.migrationbatch.mm.unit;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@AutoCoverage
@Data
public class MmMigrationBatchMaintenanceGroupCommonRestItem implements IMany2ManyRestItem<Long, Long> {
    /**
     * These constants feed both the JsonProperty and the Schema annotations, so the wire name and
     * the documented name stay the same.
     */
    public static final String FIELD_BATCH_ID = "migrationBatchId";
    public static final String FIELD_GROUP_ID = "maintenanceGroupId";

    /**
     * A String rather than a Long, which matches the String ids that the CRUD endpoints take in
     * their paths.
     */
    @Schema(description = "is read-only, ignored while Batch-Group relation creation")
    private String id;

    @JsonProperty(FIELD_BATCH_ID)
    @Schema(name = FIELD_BATCH_ID, required = true)
    private Long id1;

    @JsonProperty(FIELD_GROUP_ID)
    @Schema(name = FIELD_GROUP_ID, required = true)
    private Long id2;

    @Schema(description = "Domains Freedom Farm won't be changed while migration if \"targetFreedomFarmId\" is null")
    private Long targetFreedomFarmId;

    /**
     * Unlike the two timing fields below, this one is not marked required.
     */
    private Long boardToRestartId;

    @Schema(required = true)
    private Integer announcementTimeSec;

    @Schema(required = true)
    private Integer maxSwitchoverTimeSec;
}
