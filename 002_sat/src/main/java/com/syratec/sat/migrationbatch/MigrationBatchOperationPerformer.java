/*
 * Runs remove, cancel and complete-by-failover actions, as the Seam component
 * "migrationBatchOperationPerformer", on the units selected in a migration batch's search table.
 * Each public method binds the batch type to its operation object. It then passes that operation,
 * a name template and the type's unit name to performMigrationOperation. That method reads the
 * current batch id and checks the selection. It maps the selected rows to unit ids and names, and
 * runs the operation through the HA manager service. It then wraps the failures for display and
 * reruns the search. The failure list and panel title stay in fields for the page to read.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.SearchBean;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.Selector;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("migrationBatchOperationPerformer")
@AutoCreate
public class MigrationBatchOperationPerformer {

	private static final Logger LOG = new Logger(MigrationBatchOperationPerformer.class);
	/**
	 * Each template has one %s slot, filled with the unit name by String.format.
	 */
	private static final String MSG_SELECT_UNIT = "Select %s(s) to perform action on";
	private static final String TXT_REMOVE_OPERATION_NAME = "%s Removal";
	private static final String TXT_CANCEL_OPERATION_NAME = "%s Migration Cancelation";
	private static final String TXT_COMPLETE_BY_FAILOVER_OPERATION_NAME = "%s Complete By Failover";

	private String failuresPanelTitle;
	/**
	 * Failures of the last operation that reached perform; left as they were when the selection is
	 * empty or an exception is caught.
	 */
	private Collection<FailureItem> migrationBatchOperationFailures;

	private DeleteMigrationBatchUnitOperation deleteOperation;
	private CancelMigrationBatchUnitOperation cancelOperation;
	private ForceCompleteMigrationBatchUnitOperation forceCompleteOperation;

	@In
	private Selector<Long> selector;

	@In
	private IFacesMessages jsfMessages;

	@In
	private MigrationBatchComponent migrationBatchComponent;

	@In
	private HaManagerServiceMBean haManagerService;

	/**
	 * Operation objects are created once and rebound to a batch type on each call through
	 * bindMigrationType.
	 */
	public MigrationBatchOperationPerformer() {
		this.deleteOperation = new DeleteMigrationBatchUnitOperation();
		this.cancelOperation = new CancelMigrationBatchUnitOperation();
		this.forceCompleteOperation = new ForceCompleteMigrationBatchUnitOperation();
	}

	public void removeUnitFromBatch(MigrationBatchType migrationBatchType, SearchBean<?,?,?> searchBean) {
		performMigrationOperation(deleteOperation.bindMigrationType(migrationBatchType), TXT_REMOVE_OPERATION_NAME,
				migrationBatchType.getUnitName(), searchBean);
	}

	public void cancelUnitMigration(MigrationBatchType migrationBatchType, SearchBean<?,?,?> searchBean) {
		performMigrationOperation(cancelOperation.bindMigrationType(migrationBatchType), TXT_CANCEL_OPERATION_NAME,
				migrationBatchType.getUnitName(), searchBean);
	}

	public void forceCompleteUnitMigration(MigrationBatchType migrationBatchType, SearchBean<?,?,?> searchBean) {
		performMigrationOperation(forceCompleteOperation.bindMigrationType(migrationBatchType),
				TXT_COMPLETE_BY_FAILOVER_OPERATION_NAME, migrationBatchType.getUnitName(), searchBean);
	}

	private void performMigrationOperation(IMigrationBatchOperation<Long> operation, String operationName,
			String unitName, SearchBean<?,?,?> searchBean) {
		// Read before the try, so an exception here reaches the caller instead of becoming a faces
		// message.
		long migrationBatchId =  migrationBatchComponent.getCrudItem().getId();
		// For example, "%s Removal" with a unit name of "Domain" gives "Domain Removal", and the
		// panel title becomes "\"Domain Removal\" Failures".
		operationName = String.format(operationName, unitName);

		LOG.entering(Level.INFO, "performMigrationOperation", new Object[] { operationName, migrationBatchId });

		try {
			// Set before the selection check, so the title changes even when no operation runs.
			this.failuresPanelTitle = String.format("\"%s\" Failures", operationName);

			Set<Long> migrationBatchUnitIds = selector.getSelected();

			// An empty selection only adds an error and returns; no operation, failure update or
			// search happens.
			if (migrationBatchUnitIds.isEmpty()) {
				jsfMessages.addError(String.format(MSG_SELECT_UNIT, unitName));
				return;
			}

			// Assumes the search result wraps a collection of unit-hosts relation items.
			@SuppressWarnings("unchecked")
			Collection<IMigrationBatchUnitHostsRelationSearchItem> searchItems = (Collection<IMigrationBatchUnitHostsRelationSearchItem>) searchBean
					.getSearchResult().getWrappedData();

			// Rows are picked by the row id but keyed by the unit's own id and name. Selected ids
			// absent from the current result are not sent. A duplicate unit id makes toMap throw
			// IllegalStateException, which the catch below reports.
			Map<Long, String> unitIdToName = searchItems.stream()
					.filter(item -> migrationBatchUnitIds.contains(item.getId()))
					.map(IMigrationBatchUnitSearchItem::getUnit).collect(Collectors.toMap(IdObject::getId, NamedObject::getName));

			// Only the unit ids found above are passed, together with the batch id read from the
			// CRUD item.
			Collection<Failure> failures = operation.perform(haManagerService, migrationBatchId, unitIdToName.keySet())
					.getFailures();

			// Each failure is wrapped with the id-to-name map so the panel can show unit names.
			this.migrationBatchOperationFailures = failures.stream().map(f -> new FailureItem(f, unitIdToName))
					.collect(Collectors.toList());

			// Rerunning the search refreshes the table after the operation.
			searchBean.search();
		} catch (RuntimeException e) {
			// Any runtime failure is logged and shown as a faces error; the earlier failure list
			// remains.
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	public String getFailuresPanelTitle() {
		return failuresPanelTitle;
	}

	public Collection<FailureItem> getMigrationBatchOperationFailures() {
		return this.migrationBatchOperationFailures;
	}
}
