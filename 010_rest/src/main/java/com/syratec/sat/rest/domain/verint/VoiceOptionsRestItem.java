/*
 * REST shape for four voice option flags; Boolean fields let each flag be null as well as true or
 * false.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;

import lombok.Data;

@Data
@AutoCoverage
public class VoiceOptionsRestItem {
    private Boolean inboundStatistics;
    private Boolean outboundStatistics;
    private Boolean listStatistics;
    private Boolean agentState;
}
