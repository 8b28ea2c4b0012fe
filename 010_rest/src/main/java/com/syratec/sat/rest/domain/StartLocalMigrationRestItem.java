package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.hibernate.validator.NotNull;

/**
 * Timeouts mix units: nasMigrationTimeoutMins is in minutes, the other two in seconds. Both target
 * host IDs and all three timeouts must be non-null under validation, while either FreedomFarm ID
 * may stay null. Only nullness is declared, so zero or negative values are not rejected here.
 */
@Data
@AutoCoverage
public class StartLocalMigrationRestItem {

    /**
     * Target host ID for the PDC under Ingress MSVC.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Long primaryDataCenterTargetHostId;
    /**
     * Target host ID for the BDC under Ingress MSVC.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Long backupDataCenterTargetHostId;
    /**
     * FreedomFarm ID for the PDC under Hyperscale control if in use or "null" if not.
     */
    private Long primaryDataCenterTargetFreedomFarmId;
    /**
     * FreedomFarm ID for the BDC under Hyperscale control if in use or "null" if not.
     */
    private Long backupDataCenterTargetFreedomFarmId;
    /**
     * Defines in minutes a domain maximum possible downtime (eg. period between Leave and Join messages)
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer nasMigrationTimeoutMins;
    /**
     * Defines in seconds how long current egress will be waiting for given announcement handling.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer announcementTimeSec;
    /**
     * Defines in seconds how long current egress will wait for ingress (old one) to finalize next after Egress switchover to Migration mode.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Integer maxSwitchoverTimeSec;
}
