/*
 * JSON body with two nullable flags for the multichannel scorecard options.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;

import lombok.Data;

@Data
@AutoCoverage
public class PmMultichannelOptionsRestItem {
    private Boolean emailScorecards;
    private Boolean chatScorecards;
}
