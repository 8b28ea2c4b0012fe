/*
 * Handles a bulk action that changes logging levels for a set of selected items: a backend level
 * held by a remote logging API, and a client level stored per item in a database column. The
 * constructor takes a snapshot of both current levels into FreedomLogLevelInfo rows for the panel.
 * UI setters then choose what to change, and performAction applies the backend change first and
 * the client change second. The client change writes an audit record and an UPDATE under one
 * transaction, and only after the commit does it send field-updated events to each item's farm. A
 * Customizer supplies every entity-specific query, table, audit setting and API call.
 */
package com.syratec.sat.freedomlogging;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.freedom.ClientLogLevel;
import com.syratec.freedom.FdmEvents;
import com.syratec.freedom.FreedomMetadataPublisher;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.logging.ChangeType;
import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;
import com.syratec.logging.ObjectChangesCollector;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.log4j.Level;

/**
 * L is the entity local type that the Customizer loads and reads client levels from.
 */
public class FreedomLoggingActionHandler<L extends NamedObject> implements ActionHandler {

	private static final Logger LOG = new Logger(FreedomLoggingActionHandler.class);

	private static final String MSG_CHANGE_BACKEND_LOG_SETTINGS_SUCCESS = "Requests to update backend logging level were sent. Changes should be applied on-the-fly soon.";
	private static final String MSG_CHANGE_CLIENT_LOG_SETTINGS_SUCCESS = "Client Logging Level has been applied for selected items.";

	private static final String MSG_CHANGE_BACKEND_LOG_SETTINGS_FAILURE = "Failure while sending requests to update Backend Logging Level: %1$s";
	private static final String MSG_CHANGE_CLIENT_LOG_SETTINGS_FAILURE = "Failure while updating Client Logging Level: %1$s";
	private static final String MSG_NOTHING_TO_CHANGE = "Nothing to change. Select Backend or/and Client Logging Level to apply for selected items.";

	private final List<FreedomLogLevelInfo> items;
	private final List<NamedIdObject<Integer>> allowedLevels;
	private final Customizer<L> customizer;

	/**
	 * Set only once performAction gets past the nothing-to-change check; it stays true even when
	 * an update failed, because both updates catch their own errors and report them as messages.
	 */
	private boolean performed;
	private boolean changeBackendLevel;
	private boolean changeClientLevel;
	/**
	 * Backend level name applied to every item; the literal "DEFAULT" selects the reset path
	 * instead of setting a level.
	 */
	private String loggingLevelValue;
	/**
	 * Database id of a ClientLogLevel; when it is null, StringBuilder appends the text null, so
	 * the column is set to SQL NULL.
	 */
	private Integer clientLoggingLevelId;
	/**
	 * Null when the constructor fetched backend levels; otherwise the exception message, or its
	 * class name, for display.
	 */
	private String backendLoggingLevelsFailure;

	protected FreedomLoggingActionHandler(Collection<NamedIdObject<Long>> items, Customizer<L> customizer) {
		Set<Long> ids = IdObjectUtils.getIdsSet(items);

		// build collection with information about log levels
		Map<Long, String> backendLogLevels = new HashMap<Long, String>();
		// A failed fetch is not fatal: the map stays empty, so every row gets a null backend
		// level.
		try {
			backendLogLevels.putAll(customizer.getBackendLoggingLevels(getApi(), ids));
			backendLoggingLevelsFailure = null;
		} catch (KnownException e) {
			LOG.error(e);
			backendLoggingLevelsFailure = e.getMessage() != null? e.getMessage() : e.getClass().getName();
		}

		Map<Long, String> clientLogLevels = new HashMap<Long, String>();
		// The transaction spans entity loading and the customizer reads; nothing is committed
		// here.
		try (Transaction transaction = TransactionUtils.beginJoinableTransaction()) {
			for (L entity : findLocals(ids, customizer)) {
				// Keyed by entity primary key so it can be matched to item ids below; an item with
				// no loaded entity ends up with a null client level.
				clientLogLevels.put(
						customizer.getEntity().getPrimaryKey(entity),
						convertClientLogLevel(customizer.getClientLoggingLevel(entity))
				);
			}
		}

		this.customizer = customizer;
		// Rows keep the input order; an id missing from either map gets null for that level.
		this.items = items.stream()
				.map(item -> new FreedomLogLevelInfo(
						item, backendLogLevels.get(item.getId()), clientLogLevels.get(item.getId())
				))
				.collect(Collectors.toList());
		// Turns the allowed levels into id/name pairs for the selector, using the db id as the id
		// and the UI name as the name.
		this.allowedLevels = NamedIdObjectFactory.create(customizer.getAllowedLevels(), ClientLogLevel::getDbId, ClientLogLevel::getUiName);
	}

	@Override
	public String getUiPanelId() {
		return "mpFreedomLogging";
	}

	public String getBackendLoggingLevelsFailure() {
		return backendLoggingLevelsFailure;
	}

	public List<FreedomLogLevelInfo> getItems() {
		return items;
	}

	public List<NamedIdObject<Integer>> getAllowedLevels() {
		return allowedLevels;
	}

	public boolean isChangeBackendLevel() {
		return changeBackendLevel;
	}

	public void setChangeBackendLevel(boolean changeBackendLevel) {
		this.changeBackendLevel = changeBackendLevel;
	}

	public boolean isChangeClientLevel() {
		return changeClientLevel;
	}

	public void setChangeClientLevel(boolean changeClientLevel) {
		this.changeClientLevel = changeClientLevel;
	}

	public String getLoggingLevelValue() {
		return loggingLevelValue;
	}

	public void setLoggingLevelValue(String loggingLevelValue) {
		this.loggingLevelValue = loggingLevelValue;
	}

	public Integer getClientLoggingLevelId() {
		return clientLoggingLevelId;
	}

	public void setClientLoggingLevelId(Integer clientLoggingLevelId) {
		this.clientLoggingLevelId = clientLoggingLevelId;
	}

	public boolean isPerformed() {
		return performed;
	}

	@Override
	public void performAction() throws KnownException {
		LOG.entering(
				Level.INFO, "performAction",
				new Object[] {performed, loggingLevelValue, clientLoggingLevelId, getItemsIds()}
		);

		// With neither flag set, this throws and performed stays false.
		if (!changeBackendLevel && !changeClientLevel) {
			throw new KnownException(MSG_NOTHING_TO_CHANGE);
		}

		// Backend runs first; because each update catches its own failure, a backend error does
		// not stop the client update.
		updateBackendLogLevels();
		updateClientLogLevels();

		performed = true;
	}

	private void updateBackendLogLevels() {
		if (!changeBackendLevel) {
			LOG.info("no changes to backend log levels");
			return;
		}

		// Reset passes only the ids; the other path maps every item id to the same level name.
		boolean resetLogLevels = loggingLevelValue.equals("DEFAULT");
		try {
			if (resetLogLevels) {
				customizer.resetBackendLogLevels(getApi(), getItemsIds());
			} else {
				Map<Long, String> logLevels = new HashMap<>();
				items.forEach(item -> {
					String s = logLevels.put(item.getId(), loggingLevelValue);
				});

				customizer.setBackendLogLevels(getApi(), logLevels);
			}

			// Rows take loggingLevelValue even on reset, so they then show "DEFAULT" rather than
			// the level the backend resolves to.
			items.forEach(item -> item.setLogLevel(loggingLevelValue));
			FacesMessages.addInfo(MSG_CHANGE_BACKEND_LOG_SETTINGS_SUCCESS);

		} catch (KnownException e) {
			LOG.error(e);
			FacesMessages.addError(String.format(MSG_CHANGE_BACKEND_LOG_SETTINGS_FAILURE, getMessage(e)));
		}
	}

	private void updateClientLogLevels() {
		if (!changeClientLevel) {
			LOG.info("no changes to client log levels");
			return;
		}

		// Stays null unless the commit succeeds, so no events are sent for a change that was not
		// stored.
		FdmEvents fdmEvents = null;
		try (
				Transaction transaction = TransactionUtils.beginJoinableTransaction();
				Connection conn = DBCon.getAppConnection(true)
		) {
			// The audit is written on the same connection before the UPDATE, so both are committed
			// together.
			fdmEvents = auditChangesToClientLogLevels(conn);

			try (Statement stmt = conn.createStatement()) {
				StringBuilder sql = new StringBuilder();
				// For example, level 3 on table T gives "UPDATE T SET client_log_level=3 WHERE id"
				// followed by the IN clause that SqlUtil builds from the item ids.
				sql.append(" UPDATE " + customizer.getItemsDbTableName() + " SET client_log_level=").append(clientLoggingLevelId);
				sql.append(" WHERE id ").append(SqlUtil.getInStatement(getItemsIds()));
				stmt.executeUpdate(sql.toString());
			}
			transaction.commit();

			// Rows are refreshed only after the commit, using the UI name of the new level.
			items.forEach(item -> item.setClientLogLevel(convertClientLogLevel(clientLoggingLevelId)));
			FacesMessages.addInfo(MSG_CHANGE_CLIENT_LOG_SETTINGS_SUCCESS);

		} catch (SQLException | NamingException e) {
			LOG.error(e);
			FacesMessages.addError(String.format(MSG_CHANGE_CLIENT_LOG_SETTINGS_FAILURE, getMessage(e)));
			// Discards events built before the failure, so farms are not told of a change that was
			// not stored.
			fdmEvents = null;
		}

		// Farms are notified after the transaction block has closed.
		if (fdmEvents != null) {
			SeamUtils.getComponent(FreedomUtils.class).notifyFreedom(fdmEvents);
		}
	}

	/**
	 * Reloads the entities so that the old level is read before the UPDATE changes it. Each entity
	 * adds one UPDATE change on the client-level meta field, with old and new values as strings.
	 * An entity with a farm also adds a "clientLogLevel" field-updated event addressed only to
	 * that farm's id; an entity without a farm is audited but gets no event. The collected changes
	 * are written through the caller's connection.
	 */
	private FdmEvents auditChangesToClientLogLevels(Connection conn) throws SQLException {
		FdmEvents fdmEvents = new FdmEvents(Entity.CLUSTER.getHome());
		TransactionChangesCollector changes = new TransactionChangesCollector(
				SeamUtils.getLoggedInUser().getUser(), Application.SAT, customizer.getAuditAction(), null);

		for (L entity : findLocals(getItemsIds(), customizer)) {
			Long entityId = customizer.getEntity().getPrimaryKey(entity);
			Integer oldClientLoggingLevel = customizer.getClientLoggingLevel(entity);

			ObjectChangesCollector objChangesCollector = new ObjectChangesCollector(
					changes, entityId.toString(), entity.getName(), customizer.getMetaObject(), ChangeType.UPDATE);
			objChangesCollector.addSimpleFieldUpdate(
					customizer.getClientLoggingLevelMetaField(), audit(oldClientLoggingLevel), audit(clientLoggingLevelId));
			changes.addModifiedObject(objChangesCollector);

			// make a freedom event to propagate changes to a freedom farm
			FarmLocal farm = customizer.getFreedomFarm(entity);
			if (farm != null) {
				FreedomMetadataPublisher.Event fdmEvent = FreedomUtils.createFieldUpdatedEvent(
						customizer.getFreedomResourceType(), "clientLogLevel", entityId, oldClientLoggingLevel, clientLoggingLevelId
				);
				fdmEvents.add(fdmEvent, Collections.singleton(farm.getId()));
			}
		}
		changes.logChanges(conn);
		return fdmEvents;
	}

	/**
	 * Derived from the rows each time; duplicate ids collapse into the set.
	 */
	private Set<Long> getItemsIds() {
		return items.stream().map(d -> d.getId()).collect(Collectors.toSet());
	}

	/**
	 * Keeps null as null instead of the string "null", so an unset level is recorded as absent.
	 */
	private static String audit(Integer value) {
		return value == null? null : value.toString();
	}

	private static FreedomLoggingAPI getApi() {
		return SeamUtils.getComponent(FreedomLoggingAPIImpl.class);
	}

	/**
	 * Builds a QL select on the entity's EJB name with entity.id equal to any of the ids, then
	 * runs it through the entity home cast to QLExecutor. Ids with no matching entity are absent
	 * from the result. A FinderException is rethrown unchecked as EJBException.
	 */
	private static <L extends NamedObject> Collection<L> findLocals(Set<Long> ids, Customizer<L> customizer) {
		QLBuilder ql = new QLBuilder();
		ql.addEqualsToAnyCondition("entity.id", ids);
		String sql = QLUtils.getSelectQuery(customizer.getEntity().getEjbName(), "entity", ql.getQLCondition());

		try {
			return ((QLExecutor)customizer.getEntity().getHome()).executeQL(sql, ql.getParamsArray());
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * A known id gives its UI name, an unknown id 9 gives "[9]", and null stays null.
	 */
	private static String convertClientLogLevel(Integer dbId) {
		return dbId == null? null : ClientLogLevel.getByDbId(dbId).map(ClientLogLevel::getUiName).orElse("[" + dbId + "]");
	}

	/**
	 * Falls back to the exception class name when there is no message, so the formatted error text
	 * is never "null".
	 */
	private static String getMessage(Exception e) {
		return e.getMessage() == null? e.getClass().getName() : e.getMessage();
	}

	/**
	 * Supplies every per-entity-type part the handler uses: the entity and its table, the audit
	 * metadata, the farm lookup and the backend API calls.
	 */
	public interface Customizer<L extends NamedObject> {
		IEntity<? extends QLExecutor, L, Long> getEntity();

		String getFreedomResourceType();
		String getItemsDbTableName();
		Action getAuditAction();
		MetaObject<L> getMetaObject();
		MetaField<L> getClientLoggingLevelMetaField();

		List<ClientLogLevel> getAllowedLevels();

		/**
		 * Returns levels keyed by item id; ids missing from the map show no backend level.
		 */
		Map<Long, String> getBackendLoggingLevels(FreedomLoggingAPI api, Set<Long> ids) throws KnownException;
		void resetBackendLogLevels(FreedomLoggingAPI api, Collection<Long> itemIds) throws KnownException;
		void setBackendLogLevels(FreedomLoggingAPI api, Map<Long, String> logLevels) throws KnownException;

		Integer getClientLoggingLevel(L local);
		FarmLocal getFreedomFarm(L local);
	}
}
