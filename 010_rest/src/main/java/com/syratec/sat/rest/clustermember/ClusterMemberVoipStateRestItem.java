/*
 * Immutable response describing a cluster member's voip state: a state string, channel and agent
 * counts, and a date held as a Long.
 */
package com.syratec.sat.rest.clustermember;

import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AutoCoverage
@AllArgsConstructor
public class ClusterMemberVoipStateRestItem {
    private final String state;
    private final Long channelsCount;
    private final Long agentsCount;
    private final Long date;

}
