/*
 * Immutable, serializable snapshot of replication statistics, read once from ReplicationStatData
 * in the constructor: the largest delay seen for each of four replicable file types, plus the
 * error count. Lombok @Data supplies getters, equals, hashCode and toString, and adds no setters
 * because every field is final.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.ReplicableFileType;
import com.syratec.filerepl.ReplicationStatData;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Data;

@AutoCoverage
@Data
public class StatisticItem implements Serializable {

    private final int delayGreeting;
    private final int delayRecording;
    private final int delayPrompt;
    private final int delayCustomResource;
    private final int errorsCount;

    public StatisticItem(ReplicationStatData data) {
        delayGreeting       = data.getMaxDelayForType(ReplicableFileType.GREETING);
        delayRecording      = data.getMaxDelayForType(ReplicableFileType.RECORDING);
        delayPrompt         = data.getMaxDelayForType(ReplicableFileType.PROMPT);
        delayCustomResource = data.getMaxDelayForType(ReplicableFileType.CUSTOM_RESOURCE);
        errorsCount         = data.getErrors();
    }
}
