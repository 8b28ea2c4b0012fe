/*
 * Lombok-generated data holder with a single string that EjbMapping ties to
 * vfeCluster.SBCRouteEndpoints.
 */
package com.syratec.sat.rest.cluster;

import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VoiceApiClusterRestItem {

    @EjbMapping(ejbName = "vfeCluster.SBCRouteEndpoints")
    private String sbcRouteEndpoints;
}
