/*
 * Filter fields for the limit search; when hasNoPartition is set, only limits without a domain
 * match and partitionName is not applied.
 */
package com.syratec.sat.wslimits;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class WsLimitSearchCriteria implements Serializable {
    private Long id;
    private String dbName;
    private String uiName;
    private Integer value;

    private String partitionName;
    private boolean hasNoPartition;
}
