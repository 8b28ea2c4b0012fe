/*
 * Holds the per-replication statistics returned by the state endpoint; Lombok supplies accessors
 * and a constructor taking all six fields in declaration order.
 */
package com.syratec.sat.rest.filereplication;

import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Data;

@AutoCoverage
@Data
@AllArgsConstructor
public class FileReplicationState {
    private long fileReplicationId;
    private int delayGreeting;
    private int delayRecording;
    private int delayPrompt;
    private int delayCustomResource;
    private int errorsCount;
}
