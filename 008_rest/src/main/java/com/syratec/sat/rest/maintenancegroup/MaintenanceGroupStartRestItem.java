/*
 * Request body of the start endpoint, copied field by field into the batch/group link item. Both
 * timings are required and must be non-null, while the board and target farm ids may be null.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.hibernate.validator.NotNull;

@Data
@AutoCoverage
public class MaintenanceGroupStartRestItem {
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer announcementTimeSec;
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer maxSwitchoverTimeSec;
    /**
     * Optional, passed through to the link item as is, and null when no board is given.
     */
    @Schema(description = "id of Board to restart while maintenance, can be null")
    private String boardToRestartId;
    @Schema(description = "id of Farm to migrate to, can be null. Only FREEDOM Farms are allowed.")
    private String targetFreedomFarmId;
}
