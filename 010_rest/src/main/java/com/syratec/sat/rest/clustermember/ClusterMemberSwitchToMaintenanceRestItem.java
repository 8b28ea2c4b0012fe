/*
 * Request body for switching a cluster member to maintenance, carrying only a timeout that the
 * schema marks required.
 */
package com.syratec.sat.rest.clustermember;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class ClusterMemberSwitchToMaintenanceRestItem {
    @Schema(required = true)
    private Long maintenanceTimeout;
}
