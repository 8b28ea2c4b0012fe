/*
 * JSON body with two nullable flags for the text recording transcript options.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;

import lombok.Data;

@Data
@AutoCoverage
public class QmTextRecordingOptionsRestItem {
    private Boolean emailTranscripts;
    private Boolean chatTranscripts;
}
