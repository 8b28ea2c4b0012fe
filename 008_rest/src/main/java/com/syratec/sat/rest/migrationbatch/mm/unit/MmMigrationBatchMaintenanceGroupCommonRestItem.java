/*
 * Carries one batch-to-maintenance-group link together with the MM migration settings for that
 * group, as the JSON body for creating the link and as the create reply.
 */
package com.syratec.sat.rest.migrationbatch.mm.unit;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@AutoCoverage
public class MmMigrationBatchMaintenanceGroupCommonRestItem implements IMany2ManyRestItem {
    public static final String FIELD_BATCH_ID = "migrationBatchId";
    public static final String FIELD_GROUP_ID = "maintenanceGroupId";

    @Schema(description = "is read-only, ignored while Batch-Group relation creation")
    private String id;
    /**
     * The many-to-many fields id1 and id2 are renamed in JSON to migrationBatchId here and
     * maintenanceGroupId below, and both are marked required in the schema.
     */
    @JsonProperty(FIELD_BATCH_ID)
    @Schema(required = true, name = FIELD_BATCH_ID)
    private String id1;
    @JsonProperty(FIELD_GROUP_ID)
    @Schema(required = true, name = FIELD_GROUP_ID)
    private String id2;

    @Schema(description = "Domains Freedom Farm won't be changed while migration if \"targetFreedomFarmId\" is null")
    private String targetFreedomFarmId;
    private String boardToRestartId;

    @Schema(required = true)
    private Integer announcementTimeSec;
    @Schema(required = true)
    private Integer maxSwitchoverTimeSec;
}
