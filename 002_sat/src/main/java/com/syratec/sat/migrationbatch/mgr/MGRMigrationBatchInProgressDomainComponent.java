package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domain.migration.NasDomainMigrationStatus;
import com.syratec.sat.domain.migration.NasMigrationDetails;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchUnitMigrationStatusProviderListenerImpl;
import com.syratec.sat.migrationbatch.MigrationBatchUnitStateMonitor;
import com.syratec.sat.migrationbatch.SearchItemDomainMigrationStateModelListener;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;

import java.util.function.BiFunction;

import lombok.Getter;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchInProgressDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchInProgressDomainComponent
        extends MigrationBatchDomainComponent<MGRMigrationBatchInProgressDomainSearchItem, MGRMigrationBatchInProgressDomainSearchCriteria> {

    private static final Logger LOG_FACTORY = new Logger(MGRMigrationBatchInProgressDomainComponent.class);
    private static final MigrationBatchType MIGRATION_BATCH_TYPE = MigrationBatchType.MGR;
    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

    @In
    private DomainMigrationStatusProvider domainMigrationStatusProvider;

    @In
    private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

    @Getter
    private NasMigrationDetails nasMigrationDetails;

    private IMigrationStatusProviderListener domainMigrationStatusProviderListener;

    private BiFunction<DomainMigrationMsg.MigrationType, MigrationBatchUnitStateMonitor,
            MigrationBatchUnitMigrationStatusProviderListenerImpl> listenerFactory = MigrationBatchUnitMigrationStatusProviderListenerImpl::new;

    public MGRMigrationBatchInProgressDomainComponent() {
        super(new MigrationBatchDomainSearcher<>(
                MGRMigrationBatchInProgressDomainSearchItem::new,
                new MGRMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.INPROGRESS)),
                new MGRMigrationBatchInProgressDomainSearchCriteria(),
                MigrationBatchUnitState.INPROGRESS);
    }

    @Override
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        super.createBean();

        this.domainMigrationStatusProviderListener = listenerFactory.apply(DomainMigrationMsg.MigrationType.MGR_MIGRATION, this.getMigrationBatchUnitStateMonitor());
        this.domainMigrationStatusProvider.addListener(domainMigrationStatusProviderListener);
    }

    @Override
    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        this.domainMigrationStatusProvider.removeListener(this.domainMigrationStatusProviderListener);
        super.destroyBean();
    }

    public void loadNasMigrationDetails(MGRMigrationBatchInProgressDomainSearchItem item) {
        LOG.entering("loadNasMigrationDetails", item);
        IDomainMigrationStatus status = item.getMigrationState();

        this.nasMigrationDetails = (status == null || !NasDomainMigrationStatus.class.isAssignableFrom(status.getClass())) ?
                null :
                new NasMigrationDetails(item.getDomain().getName(), (NasDomainMigrationStatus) NasDomainMigrationStatus.class.cast(status));
    }

    public void cancelDomainMigration() {
        this.migrationBatchOperationPerformer.cancelUnitMigration(MIGRATION_BATCH_TYPE, this);
    }

    public void forceCompleteDomainMigration() {
        this.migrationBatchOperationPerformer.forceCompleteUnitMigration(MIGRATION_BATCH_TYPE, this);
    }

    @Override
    protected AdvancedDataModel<MGRMigrationBatchInProgressDomainSearchItem, Long> createDataModel(
            DataProvider<MGRMigrationBatchInProgressDomainSearchItem> dataProvider) {
        AdvancedDataModel<MGRMigrationBatchInProgressDomainSearchItem, Long> model = super.createDataModel(dataProvider);

        model.addListener(new SearchItemDomainMigrationStateModelListener(domainMigrationStatusProvider));

        return model;
    }

}
