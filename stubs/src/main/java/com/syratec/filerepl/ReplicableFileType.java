// Stand-in for the platform's file replication service: the kinds of files replicated between NASes.
package com.syratec.filerepl;

public enum ReplicableFileType {
    GREETING,
    RECORDING,
    PROMPT,
    CUSTOM_RESOURCE
}
