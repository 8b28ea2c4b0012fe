/*
 * REST shape for four multichannel statistics intervals, each a number of minutes or null.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class WfmMultichannelOptionsRestItem {
    /**
     * The Schema values only describe the field in the OpenAPI document; input is checked in the
     * converter against the ids from DBItems.
     */
    @Schema(allowableValues = {"15", "30", "60"})
    private Integer emailBySkillInboundStatisticsMinutes;
    @Schema(allowableValues = {"15", "30", "60"})
    private Integer emailByCampaignInboundStatisticsMinutes;
    @Schema(allowableValues = {"15", "30", "60"})
    private Integer chatBySkillInboundStatisticsMinutes;
    @Schema(allowableValues = {"15", "30", "60"})
    private Integer chatByCampaignInboundStatisticsMinutes;
}
