/*
 * Holds one parsed import row: its id plus the target PDC and BDC host and farm names.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class LmImportItem {
    private ItemId itemId;

    private String targetPDCHostName;
    private String targetBDCHostName;

    private String targetPDCFarmName;
    private String targetBDCFarmName;

    /**
     * Domain ids are returned without the "d" prefix, so an item read from "d42" yields "42".
     * Account ids are returned as stored.
     */
    public String getId() {
        return (itemId.isDomainItem() ? String.valueOf(getItemId().getDomainId()) : getItemId().getAccountNum());
    }
}
