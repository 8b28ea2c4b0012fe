// Stand-in for the platform's file replication service: how far replication is behind (max delay per file type, in seconds) and
// how many files failed.
package com.syratec.filerepl;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import lombok.ToString;

@ToString
public class ReplicationStatData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<ReplicableFileType, Integer> maxDelays;
    private final int errors;

    public ReplicationStatData(Map<ReplicableFileType, Integer> maxDelays, int errors) {
        this.maxDelays = new EnumMap<>(ReplicableFileType.class);
        this.maxDelays.putAll(maxDelays);
        this.errors = errors;
    }

    public int getMaxDelayForType(ReplicableFileType type) {
        return maxDelays.getOrDefault(type, 0);
    }

    public int getErrors() {
        return errors;
    }
}
