/*
 * Filter values for the replication search; the searcher turns each field into one equality
 * condition.
 */
package com.syratec.sat.filereplication;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class FileReplicationSearchCriteria implements Serializable {

    private Long id;
    private Long fromNasId;
    private Long toNasId;
    private Boolean enabled;
    private Boolean bdcReplication;

}
