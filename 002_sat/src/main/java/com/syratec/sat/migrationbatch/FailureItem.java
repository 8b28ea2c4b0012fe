/*
 * Holds one unit's failure for display, pairing its id and message with a name looked up from a
 * map.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.sat.AutoCoverage;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Getter
@ToString
@AllArgsConstructor
@AutoCoverage
public class FailureItem {

    private Long unitId;
    private String unitName;
    private String failureMessage;

    public FailureItem(Failure failure, Map<Long, String> unitsNamesMap) {
        this.unitId = failure.getUnitId();
        // A unit missing from the map gets the name "?" instead of null.
        this.unitName = unitsNamesMap.getOrDefault(failure.getUnitId(), "?");
        this.failureMessage = failure.getFailureMessage();
    }
}
