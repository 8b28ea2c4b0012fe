/*
 * Runs a search bean over migration batch unit rows and keeps those rows current with live dynamic
 * info. On creation the base bean is set up first. A subscriber is then built from the injected
 * factory using this bean, the unit state and LOG_ID, and it is subscribed at once. On destroy
 * that subscriber is unsubscribed. createDataModel wraps the data provider in an AdvancedDataModel
 * and attaches three listeners, all fed from the DynamicInfoProvider component. The state monitor
 * is reached only through the subscriber.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SearchBean;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;

public class MigrationBatchDomainComponent<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem, TSearchCriteria extends Serializable>
		extends SearchBean<TSearchItem, TSearchCriteria, Long> implements IMigrationBatchUnitComponent<TSearchCriteria> {

	private static final Logger LOG_FACTORY = new Logger(MigrationBatchDomainComponent.class);
	/**
	 * Per-instance sub-logger whose suffix is the unit state name, or "TOTAL" when the state is
	 * null, so output from components for different states can be told apart.
	 */
	private final Logger LOG;

	private SeamComponentFactory componentFactory;
	private MigrationBatchUnitState migrationBatchDomainState;
	private MigrationBatchDomainDynamicInfoSubscriber<TSearchItem> dynamicInfoSubscriber;
	private IMigrationBatchDomainDynamicInfoSubscriberFactory<TSearchItem> dynamicInfoSubscriberFactory;

	/**
	 * Production path: the subscriber factory is the subscriber's own constructor and components
	 * are looked up through SeamUtils.getComponent.
	 */
	protected MigrationBatchDomainComponent(Searcher<TSearchItem, TSearchCriteria, Long> searcher,
			TSearchCriteria searchCriteria, MigrationBatchUnitState migrationBatchDomainState) {

		this(searcher, searchCriteria, migrationBatchDomainState, MigrationBatchDomainDynamicInfoSubscriber::new,
				SeamUtils::getComponent);
	}

	/**
	 * Lets the subscriber factory and the component lookup be replaced, so the lifecycle can run
	 * without a Seam container.
	 */
	@VisibleForTesting
	MigrationBatchDomainComponent(Searcher<TSearchItem, TSearchCriteria, Long> searcher,
			TSearchCriteria searchCriteria, MigrationBatchUnitState migrationBatchDomainState,
			IMigrationBatchDomainDynamicInfoSubscriberFactory<TSearchItem> dynamicInfoSubscriberFactory,
			SeamComponentFactory componentFactory) {
		super(searcher, searchCriteria);
		this.LOG = LOG_FACTORY
				.createSubLogger(LOG_ID + "_"
						+ (migrationBatchDomainState == null ? "TOTAL" : migrationBatchDomainState.toString()));
		this.migrationBatchDomainState = migrationBatchDomainState;
		this.dynamicInfoSubscriberFactory = dynamicInfoSubscriberFactory;
		this.componentFactory = componentFactory;
	}

	@Override
	@Create
	public void createBean() {
		LOG.entering(Level.INFO, "createBean");

		// The subscriber is created here and not in the constructor, so dynamicInfoSubscriber is
		// null until this method runs; destroyBean and getMigrationBatchUnitStateMonitor depend on
		// it having run.
		super.createBean();

		this.dynamicInfoSubscriber = dynamicInfoSubscriberFactory.create(this, migrationBatchDomainState, LOG_ID);
		this.dynamicInfoSubscriber.subscribe();
	}

	@Destroy
	public void destroyBean() {
		LOG.entering(Level.INFO, "destroyBean");

		// Removes exactly the listeners that the subscriber's subscribe registered.
		dynamicInfoSubscriber.unsubscribe();
	}

	@Override
	protected AdvancedDataModel<TSearchItem, Long> createDataModel(DataProvider<TSearchItem> dataProvider) {
		// The provider is looked up anew on every call rather than kept in a field.
		DynamicInfoProvider dynamicInfoProvider = dynamicInfoProvider();
		AdvancedDataModel<TSearchItem, Long> model = new AdvancedDataModel<TSearchItem, Long>(dataProvider);

		// Every listener draws on the same provider: the domain manager for deployment state, the
		// agent stats provider plus a fresh DomainIdHostNameConverter for stats, and the whole
		// provider for the dynamic info updater.
		model.addListener(new SearchItemDomainDeploymentStateModelListener(dynamicInfoProvider.getDomainManager()));
		model.addListener(new SearchItemDomainStatsModelListener(dynamicInfoProvider.getAgentStatsProvider(),
				new DomainIdHostNameConverter()));
		model.addListener(new MigrationBatchSearchItemDynamicInfoUpdater<TSearchItem, Long>(dynamicInfoProvider));

		return model;
	}

	protected MigrationBatchUnitStateMonitor<TSearchItem> getMigrationBatchUnitStateMonitor() {
		// Delegates to the subscriber, which creates the monitor in subscribe, so this is only
		// meaningful after createBean.
		return dynamicInfoSubscriber.getMigrationBatchUnitStateMonitor();
	}

	@VisibleForTesting
	MigrationBatchDomainDynamicInfoSubscriber<TSearchItem> getDynamicInfoSubscriber() {
		return this.dynamicInfoSubscriber;
	}

	private DynamicInfoProvider dynamicInfoProvider() {
		return componentFactory.create(DynamicInfoProvider.class);
	}
}
