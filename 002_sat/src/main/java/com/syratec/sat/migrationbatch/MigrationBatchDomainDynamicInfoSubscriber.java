/*
 * Connects one migration batch unit state monitor to four event sources reached through
 * DynamicInfoProvider, and later disconnects it. subscribe builds the monitor from the search
 * bean, the unit state, the id/name converter and the current migration batch's CRUD item. It
 * publishes the monitor in the Seam context as "migrationBatchUnitStateMonitor". It then registers
 * one monitor method each with the domain manager, the agent stats provider, the migration status
 * provider and the pause state provider, keeping the handle each returns. unsubscribe gives those
 * handles back to the same providers, so it must follow subscribe. Collaborators arrive through
 * suppliers and factories so that tests can replace them.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SearchBean;
import com.syratec.sat.domain.DomainManagerListener;
import com.syratec.sat.domain.migration.DomainIdHostName;
import com.syratec.sat.domain.migration.IAgentStatsListener;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;

public class MigrationBatchDomainDynamicInfoSubscriber<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem> {
	private static final Logger LOG_FACTORY = new Logger(MigrationBatchDomainDynamicInfoSubscriber.class);
	/**
	 * Sub-logger keyed by the numeric logId plus the state name, or "TOTAL" for a null state.
	 */
	private final Logger LOG;

	private MigrationBatchUnitStateMonitor<TSearchItem> migrationBatchUnitStateMonitor;

	private IMigrationStatusProviderListener domainMigrationStatusProviderListener;
	private final MigrationBatchUnitState migrationBatchDomainState;
	private DomainManagerListener domainManagerListener;
	private IAgentStatsListener migrationBatchUnitStatsProviderListener;
	private IMigrationBatchPauseStateListener pauseStateListener;
	private BiFunction<Long, NamedObject, DomainIdHostName> searchItemToDomainIdHostNameConverter;
	private IMigrationBatchUnitStateMonitorFactory<TSearchItem> migrationBatchUnitStateMonitorFactory;
	private Supplier<Context> seamContextSupplier;
	private SeamComponentFactory componentFactory;
	/**
	 * Held as a raw SearchBean and passed unchanged to the monitor factory.
	 */
	private final SearchBean searchBean;
	private final long logId;

	/**
	 * Instances are created manually with the state provided as a constructor
	 * argument.
	 */
	public MigrationBatchDomainDynamicInfoSubscriber(SearchBean searchBean,
			MigrationBatchUnitState migrationBatchDomainState, long logId) {

		// Defaults: the conversation context receives the monitor, components come from SeamUtils,
		// the monitor comes from its constructor, and a new DomainIdHostNameConverter maps ids and
		// names.
		this(searchBean, migrationBatchDomainState, Contexts::getConversationContext, SeamUtils::getComponent,
				MigrationBatchUnitStateMonitor::new, new DomainIdHostNameConverter(), logId);
	}

	/**
	 * Package-private so tests can supply the context, lookup, monitor factory and converter.
	 */
	MigrationBatchDomainDynamicInfoSubscriber(SearchBean searchBean,
			MigrationBatchUnitState migrationBatchDomainState, Supplier<Context> seamContextSupplier,
			SeamComponentFactory componentFactory,
			IMigrationBatchUnitStateMonitorFactory<TSearchItem> migrationBatchUnitStateMonitorFactory,
			BiFunction<Long, NamedObject, DomainIdHostName> searchItemToDomainIdHostNameConverter, long logId) {

		this.LOG = LOG_FACTORY
				.createSubLogger(logId + "_"
						+ (migrationBatchDomainState == null ? "TOTAL" : migrationBatchDomainState.toString()));
		this.logId = logId;
		this.searchBean = searchBean;
		this.migrationBatchDomainState = migrationBatchDomainState;
		this.seamContextSupplier = seamContextSupplier;
		this.componentFactory = componentFactory;
		this.migrationBatchUnitStateMonitorFactory = migrationBatchUnitStateMonitorFactory;
		this.searchItemToDomainIdHostNameConverter = searchItemToDomainIdHostNameConverter;
	}

	public void subscribe() {
		LOG.entering(Level.INFO, "subscribe");

		DynamicInfoProvider dynamicInfoProvider = dynamicInfoProvider();

		// A new monitor is built on every call, and the CRUD item is read at this moment, so the
		// monitor belongs to whichever batch is current when subscribe runs.
		this.migrationBatchUnitStateMonitor = migrationBatchUnitStateMonitorFactory.create(searchBean,
				migrationBatchDomainState, searchItemToDomainIdHostNameConverter,
				migrationBatchComponent().getCrudItem(), logId);

		// Publishing under this fixed name lets other conversation-scoped code find the monitor; a
		// later subscribe replaces the entry.
		seamContextSupplier.get().set("migrationBatchUnitStateMonitor", migrationBatchUnitStateMonitor);

		// Each add call returns a handle that is stored in a field; only the most recent handles
		// are kept, so subscribe and unsubscribe must alternate.
		this.domainManagerListener = dynamicInfoProvider.getDomainManager()
				.addDomainStateChangedListener(migrationBatchUnitStateMonitor::onUnitStateChanged);

		this.migrationBatchUnitStatsProviderListener = dynamicInfoProvider.getAgentStatsProvider()
				.addListener(migrationBatchUnitStateMonitor::onAgentStatsChanged);

		this.domainMigrationStatusProviderListener = dynamicInfoProvider.getDomainMigrationStatusProvider()
				.addOnMigrationBatchUnitTransitionStateChangedListener(
						migrationBatchUnitStateMonitor::onMigrationBatchUnitTransitionStateChanged);

		this.pauseStateListener = dynamicInfoProvider.getMigrationBatchPauseStateProvider()
				.addListener(migrationBatchUnitStateMonitor::onMigrationBatchPauseStateChanged);
	}

	public void unsubscribe() {
		LOG.entering(Level.INFO, "unsubscribe");

		DynamicInfoProvider dynamicInfoProvider = dynamicInfoProvider();

		// The four handles go back to the providers that issued them, in the same order they were
		// added.
		dynamicInfoProvider.getDomainManager().removeListener(domainManagerListener);
		dynamicInfoProvider.getAgentStatsProvider().removeListener(migrationBatchUnitStatsProviderListener);
		dynamicInfoProvider.getDomainMigrationStatusProvider().removeListener(domainMigrationStatusProviderListener);
		dynamicInfoProvider.getMigrationBatchPauseStateProvider().removeListener(pauseStateListener);
	}

	public MigrationBatchUnitStateMonitor<TSearchItem> getMigrationBatchUnitStateMonitor() {
		// Null until subscribe has run.
		return migrationBatchUnitStateMonitor;
	}

	/**
	 * Resolved on each call; subscribe uses it only to read the current CRUD item.
	 */
	private MigrationBatchComponent migrationBatchComponent() {
		return componentFactory.create(MigrationBatchComponent.class);
	}

	private DynamicInfoProvider dynamicInfoProvider() {
		return componentFactory.create(DynamicInfoProvider.class);
	}

	@VisibleForTesting
	DomainManagerListener getDomainManagerListener() {
		return this.domainManagerListener;
	}

	@VisibleForTesting
	IAgentStatsListener getMigrationBatchUnitStatsProviderListener() {
		return this.migrationBatchUnitStatsProviderListener;
	}

	@VisibleForTesting
	IMigrationStatusProviderListener getDomainMigrationStatusProviderListener() {
		return this.domainMigrationStatusProviderListener;
	}

	@VisibleForTesting
	IMigrationBatchPauseStateListener getPauseStateListener() {
		return this.pauseStateListener;
	}
}
