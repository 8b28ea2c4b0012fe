/*
 * Chooses and creates the Seam component that lists a migration batch's domains for one unit
 * state, then stores the batch id in that component's search criteria. A null state yields the
 * all-domains component, each of the five handled states its own component, and any other state a
 * RuntimeException.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.migrationbatch.IMigrationBatchDetailsComponentFactory;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitComponent;
import com.syratec.sat.seam.SeamUtils;

public class LMMigrationBatchDomainComponentFactory implements IMigrationBatchDetailsComponentFactory {
    /**
     * Creates components through Seam by default; the method reference fits the
     * SeamComponentFactory interface.
     */
    private SeamComponentFactory seamComponentFactory = SeamUtils::getComponent;

    @Override
    public IMigrationBatchUnitComponent create(long migrationBatchId, MigrationBatchUnitState state) {
        IMigrationBatchUnitComponent<? extends ILMMigrationBatchDomainCommonSearchCriteria> component = seamComponentFactory.create(getComponentClassByState(state));
        // Set after creation so the component's criteria carry the batch: for example, batch 42
        // with FAILED gives the failed-domain component whose criteria hold id 42.
        component.getSearchCriteria().setMigrationBatchId(migrationBatchId);

        return component;
    }

    private static Class<? extends IMigrationBatchUnitComponent<? extends ILMMigrationBatchDomainCommonSearchCriteria>> getComponentClassByState(MigrationBatchUnitState state) {
        if (state == null) return LMMigrationBatchAllDomainComponent.class;
        switch (state) {
            case COMMITTED: return LMMigrationBatchCommittedDomainComponent.class;
            case INPROGRESS:
                return LMMigrationBatchInProgressDomainComponent.class;
            case COMPLETED:
                return LMMigrationBatchCompletedDomainComponent.class;
            case FAILED:
                return LMMigrationBatchFailedDomainComponent.class;
            case SKIPPED:
                return LMMigrationBatchSkippedDomainComponent.class;
            default:
                throw new RuntimeException("Unknown state: " + state.getState());
        }
    }
}
