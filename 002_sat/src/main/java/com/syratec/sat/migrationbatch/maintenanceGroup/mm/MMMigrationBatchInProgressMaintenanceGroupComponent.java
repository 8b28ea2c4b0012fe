/*
 * Runs the in-progress maintenance-groups view of a migration batch as a conversation-scoped Seam
 * component. Its searcher limits the shared query to the INPROGRESS state. On creation it
 * registers a listener with the maintenance-group migration status provider, bound to the parent's
 * unit-state monitor, and it removes that listener again on destruction. Cancel and force-complete
 * requests go to the injected operation performer together with this component. The data model it
 * builds also listens to the status provider.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domain.migration.MaintenanceGroupMigrationStatusProvider;
import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchUnitMigrationStatusProviderListenerImpl;
import com.syratec.sat.migrationbatch.MigrationBatchUnitStateMonitor;
import com.syratec.sat.migrationbatch.SearchItemDomainMigrationStateModelListener;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;

import java.util.function.BiFunction;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchInProgressMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchInProgressMaintenanceGroupComponent extends
		MigrationBatchMaintenanceGroupComponent<MMMigrationBatchInProgressMaintenanceGroupSearchItem, MMMigrationBatchInProgressMaintenanceGroupSearchCriteria>
{
	private static final Logger LOG_FACTORY = new Logger(MMMigrationBatchInProgressMaintenanceGroupComponent.class);

	/**
	 * Per-instance sub-logger derived from the class logger with LOG_ID, which this class
	 * inherits.
	 */
	private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

	@In
	private MaintenanceGroupMigrationStatusProvider maintenanceGroupMigrationStatusProvider;

	@In
	private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

	/**
	 * Kept so that destroyBean removes exactly the listener instance that createBean registered.
	 */
	private IMigrationStatusProviderListener domainMigrationStatusProviderListener;

	/**
	 * createBean builds the listener through whatever factory this field holds at that moment. By
	 * default that is the listener implementation's constructor, called with the migration type
	 * and the monitor.
	 */
	private BiFunction<DomainMigrationMsg.MigrationType, MigrationBatchUnitStateMonitor, MigrationBatchUnitMigrationStatusProviderListenerImpl> listenerFactory = MigrationBatchUnitMigrationStatusProviderListenerImpl::new;

	public MMMigrationBatchInProgressMaintenanceGroupComponent()
	{
		super(new MigrationBatchMaintenanceGroupSearcher<>(MMMigrationBatchInProgressMaintenanceGroupSearchItem::new,
				new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState.INPROGRESS)),
				new MMMigrationBatchInProgressMaintenanceGroupSearchCriteria(), MigrationBatchUnitState.INPROGRESS);
	}

	@Override
	@Create
	public void createBean()
	{
		LOG.entering(Level.INFO, "createBean");
		// The parent's setup runs first. Only then is the monitor fetched and handed to the new
		// listener, which is tagged as an MM migration before it is added to the provider.
		super.createBean();
		this.domainMigrationStatusProviderListener = listenerFactory.apply(DomainMigrationMsg.MigrationType.MM_MIGRATION,
				getMigrationBatchUnitStateMonitor());
		maintenanceGroupMigrationStatusProvider.addListener(domainMigrationStatusProviderListener);
	}

	@Override
	@Destroy
	public void destroyBean()
	{
		LOG.entering(Level.INFO, "destroyBean");
		// Unregisters before the parent's teardown, which is the reverse of the order used in
		// createBean.
		maintenanceGroupMigrationStatusProvider.removeListener(this.domainMigrationStatusProviderListener);
		super.destroyBean();
	}

	public void cancelMaintenanceGroupMigration()
	{
		// Both operations hand the performer the MM batch type and this component, and the
		// performer carries out the work.
		this.migrationBatchOperationPerformer.cancelUnitMigration(MigrationBatchType.MM, this);
	}

	public void forceCompleteMaintenanceGroupMigration()
	{
		this.migrationBatchOperationPerformer.forceCompleteUnitMigration(MigrationBatchType.MM, this);
	}

	@Override
	protected AdvancedDataModel<MMMigrationBatchInProgressMaintenanceGroupSearchItem, Long> createDataModel(
			DataProvider<MMMigrationBatchInProgressMaintenanceGroupSearchItem> dataProvider)
	{
		AdvancedDataModel<MMMigrationBatchInProgressMaintenanceGroupSearchItem, Long> model = super.createDataModel(dataProvider);
		// Adds a listener built on the same status provider to the model from the parent before
		// returning it.
		model.addListener(new SearchItemDomainMigrationStateModelListener(maintenanceGroupMigrationStatusProvider));
		return model;
	}
}
