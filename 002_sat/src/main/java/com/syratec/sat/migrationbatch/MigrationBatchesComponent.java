/*
 * Conversation-scoped Seam CRUD bean for migration batches. It wires a searcher, search criteria,
 * the CRUD handler class, a permission target and UI IDs into the CRUDBean base. Its data model
 * reports events to a MigrationBatchModelListener.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.search.DataProvider;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(value = "migrationBatchesComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MigrationBatchesComponent extends
        CRUDBean<MigrationBatchCRUDItem, MigrationBatchSearchItem, MigrationBatchSearchCriteria, Long> {
    public MigrationBatchesComponent() {
        super(new MigrationBatchSearcher(),
            new MigrationBatchSearchCriteria(),
            MigrationBatchCRUDHandler.class,
            SatPermissionTarget.MIGRATION_BATCH,
            CRUDBean.UIIds.create(SatEntity.MIGRATION_BATCH));
        // Text IDs are parsed with Long.valueOf, so a non-numeric ID throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }

    @Override
    protected AdvancedDataModel<MigrationBatchSearchItem, Long> createDataModel(
            DataProvider<MigrationBatchSearchItem> dataProvider) {
        return new AdvancedDataModel<>(dataProvider, new MigrationBatchModelListener());
    }

}
