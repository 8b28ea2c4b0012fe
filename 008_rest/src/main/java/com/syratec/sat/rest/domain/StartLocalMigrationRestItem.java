/*
 * Request body for starting a local migration: target hosts, optional farm ids and three timing
 * values, with Lombok accessors.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Data
public class StartLocalMigrationRestItem {
    /**
     * Each field marked NotNull fails validation when absent; the message template fills in the
     * field.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private String primaryDataCenterTargetHostId;

    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private String backupDataCenterTargetHostId;

    /**
     * Neither farm id is marked NotNull, so both may stay null.
     */
    private String primaryDataCenterTargetFreedomFarmId;

    private String backupDataCenterTargetFreedomFarmId;

    /**
     * Integer rather than int lets a missing value arrive as null and be caught by NotNull instead
     * of defaulting to 0.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer nasMigrationTimeoutMins;

    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer announcementTimeSec;

    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer maxSwitchoverTimeSec;

}
