/*
 * Pairs a farm id with a cluster id, one farm-to-cluster link, as read and written by the
 * farm-clusters endpoint.
 */
package com.syratec.sat.rest.farmclusters;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FarmClusterRestItem {

    @Schema(required = true)
    private Long farmId;

    @Schema(required = true)
    private Long clusterId;
}
