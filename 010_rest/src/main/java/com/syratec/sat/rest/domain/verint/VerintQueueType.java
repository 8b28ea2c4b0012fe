/*
 * Wraps each WfmQueueType value this layer supports in a REST-facing constant and finds the
 * constant for a given WfmQueueType.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.cc.interfaces.WfmQueueType;

import java.util.stream.Stream;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum VerintQueueType {
    CAMPAIGN(WfmQueueType.CAMPAIGN),
    SKILL(WfmQueueType.SKILL);

    @Getter
    private final WfmQueueType queueType;

    public static VerintQueueType of(WfmQueueType type) {
        // A null type gives null, not an exception. A type that no constant wraps throws a
        // RuntimeException, so each new supported WfmQueueType needs its own constant here.
        return type == null ? null :
            Stream.of(values())
                .filter(v -> v.queueType == type)
                .findAny()
                .orElseThrow(() -> new RuntimeException("unexpected queue type: " + type));
    }
}
