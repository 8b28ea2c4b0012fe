/*
 * One row of the all-domain LM search: it forwards the common domain fields to an embedded common
 * item and adds a display name for the domain's state in the batch.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@ToString
@NoArgsConstructor
@AutoCoverage
public class LMMigrationBatchAllDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {

    /**
     * Lombok generates forwarding methods for the common search item interface; with the
     * no-argument constructor this field stays null, so those methods need the database-item
     * constructor.
     */
    @Delegate(types = ILMMigrationBatchDomainCommonSearchItem.class)
    private LMMigrationBatchDomainCommonSearchItem commonItem;

    private String migrationBatchDomainState;

    public LMMigrationBatchAllDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
        // An unknown state code falls back to "Invalid: " plus the code, so a code of 99 with no
        // matching state displays "Invalid: 99".
        migrationBatchDomainState = MigrationBatchUnitState.getByState(dbItem.getMigrationBatchDomainState())
                .map(MigrationBatchUnitState::getUiName)
                .orElse("Invalid: " + dbItem.getMigrationBatchDomainState());
    }

    public String getMigrationBatchDomainState() {
        return migrationBatchDomainState;
    }

    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // Forwarded by hand because updateDynamicInfo is not declared on the delegated interface.
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

}
