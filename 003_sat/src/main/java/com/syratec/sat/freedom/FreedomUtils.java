/*
 * Applies batch actions to items inside one database transaction, records object changes, reports
 * results as JSF messages, and then sends change events to Freedom services in the background. The
 * public performAction opens the transaction and runs the private performAction once per
 * ActionData; that loop fills a shared FreedomActionHandlerContext with events, VoIP
 * notifications, validators and handlers. After validation, the after-all handlers and the commit,
 * the collected events go to notifyFreedom, which stamps them with a replication position and
 * submits an FdmNotificationTask to the tasks pool. init must run before any notification or state
 * dump, because it creates both pools and the position supplier.
 */
package com.syratec.sat.freedom;

import com.syratec.concurrent.F9ThreadFactory;
import com.syratec.datamodel.Transaction;
import com.syratec.db.replication.ReplicationException;
import com.syratec.db.replication2.impl.DBUtils;
import com.syratec.freedom.FdmEvents;
import com.syratec.freedom.FreedomMetadataPublisher.Event;
import com.syratec.helper.CheckedSupplier;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.cluster.ClusterUtils;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.voip.VoipUtils;
import com.syratec.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJBLocalObject;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("freedomUtils")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class FreedomUtils implements IDumpState {

	private static final Logger LOG = new Logger(FreedomUtils.class);

	/**
	 * Public prefix for the warning shown when a notification cannot be queued; notifyFreedom
	 * appends the error text to it.
	 */
	public static final String MSG_CANT_NOTIFY_FREEDOM = "Can't notify Freedom services about changes.";

	/**
	 * Format arguments are action name, processed count and item type, e.g. "delete", 3, "farm"
	 * gives "Action "delete" have been successfully performed on 3 farm(s)".
	 */
	private static final String MSG_ITEM_ACTION_SUCCESS = "Action \"%1$s\" have been successfully performed on %2$s %3$s(s)";

	/**
	 * Format arguments are ignored count, item type and the action name in passive voice.
	 */
	private static final String MSG_ITEM_IGNORED = "%1$s %2$s(s) has(ve) been ignored because already %3$s";

	@In
	private LoggedInUser loggedInUser;

	@In
	private DbConnectionFactory dbConnection;

	@In
	private VoipUtils voipUtils;

	@In
	private IFacesMessages jsfMessages;

	@In
	private TransactionManager transactionManager;

	@In
	private SatThreadFactory satThreadFactory;

	/**
	 * Configuration keyed by this class's name; init reads the sub-task pool size from it.
	 */
	private VccConfig vccConfig = new VccConfig("com.syratec.sat.freedom.FreedomUtils");

	/**
	 * Creates the two thread pools in init; the field holding it is non-final, so another factory
	 * can be set before init runs.
	 */
	@FunctionalInterface
	interface PoolFactory {

		AdvancedThreadPool create(int corePoolSize, int maxPoolSize, F9ThreadFactory satThreadFactory);
	}

	private PoolFactory poolFactory = AdvancedThreadPool::new;

	/**
	 * Null until init runs and shut down in destroy; dumpState and notifyFreedom use it.
	 */
	private AdvancedThreadPool tasksThreadPool;

	private AdvancedThreadPool subTasksThreadPool;

	/**
	 * Set in init; the lambda runs on every notification, so each batch gets a fresh position read
	 * from the application data source.
	 */
	private CheckedSupplier<String, ReplicationException> replicationPosSupplier;

	/**
	 * Compares EJB objects by primary key: two nulls are equal, a single null is not, and
	 * otherwise the keys' equals decides.
	 */
	public static <T extends EJBLocalObject, E extends T> boolean equals(
			T o1, E o2) {
		if (o1 == null && o2 == null) {
			return true;
		} else if (o1 == null || o2 == null) {
			return false;
		} else {
			return o1.getPrimaryKey().equals(o2.getPrimaryKey());
		}
	}

	/**
	 * Joins farm names with ", ", e.g. farms A and B give "A, B"; an empty collection returns null
	 * rather than an empty string.
	 */
	public static String getFarmsNames(Collection<FarmLocal> farms) {
		StringBuilder sb = new StringBuilder();
		for (FarmLocal farm : farms) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(farm.getName());
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	@Override
	public JSONObject dumpState() throws JSONException {
		LOG.entering(Level.INFO, "dumpState", new Object[0]);
		JSONObject json = new JSONObject();

		json.put("dumpTimestamp", System.currentTimeMillis());

		json.put("tasksThreadPool", tasksThreadPool.toJson());
		json.put("subTasksThreadPool", subTasksThreadPool.toJson());

		return json;
	}

	@Create
	public void init() {
		LOG.info("init");

		replicationPosSupplier = () -> DBUtils.generatePosition(dbConnection.getAppDS());

		F9ThreadFactory factory = satThreadFactory.newThreadFactory("FreedomUtils");

		// Defaults to 30 when the property is absent.
		int maxPoolSize = vccConfig.getIntProperty("SubTasksThreadPool.maxPoolSize", 30);

		subTasksThreadPool = poolFactory.create(
				maxPoolSize,
				10,
				factory.newThreadFactory("SubTasksThreadPool"));

		tasksThreadPool = poolFactory.create(
				1,
				10,
				factory.newThreadFactory("TasksThreadPool"));
	}

	@Destroy
	public void destroy() {
		LOG.info("destroy");
		// shutdownNow is used on both pools, so queued notification tasks do not get a chance to
		// run after destroy.
		tasksThreadPool.shutdownNow();
		subTasksThreadPool.shutdownNow();
	}

	/**
	 * Processes one handler's items, and for each one takes a snapshot, applies the action and
	 * records the diff. A KnownException becomes a warning, and the item counts as neither
	 * processed nor ignored. ItemIgnoredException counts the item as ignored. Any other exception
	 * ends the loop and reaches the caller's transaction, which then closes without committing.
	 */
	private <TLocal> ActionResult performAction(
			FreedomActionHandlerContext context,
			FreedomActionHandler<TLocal> actionHandler,
			Collection<Long> itemsIds,
			Action loggerAction,
			TransactionChangesCollector changesCollector)
			throws KnownException {
		LOG.entering(Level.INFO, "performAction", new Object[] { actionHandler, itemsIds });
		actionHandler.beforeProcessing();

		int processedItemsCount = 0;
		int ignoredItemsCount = 0;

		Collection<String> warnings = new ArrayList<>();

		for (long itemId : itemsIds) {
			try {
				TLocal t = actionHandler.findItemById(itemId);

				ObjectChangesLogger<TLocal> logger = actionHandler.getLoggerfactory().createLogger();
				// The snapshot must come before performAction so that fixChanges can diff it
				// against the updated item.
				logger.doSnapshot(t);

				FreedomActionResult<TLocal> actionResult = actionHandler.performAction(t);
				logger.fixChanges(actionResult.getItemAfterUpdate(), changesCollector);

				context.addFreedomEvents(actionResult.getFreedomEvents());
				context.addVoipNotifications(actionResult.getVoipNotifications());
				context.addValdators(actionResult.getValidators());
				context.addAfterAllItemsProcessedHandlers(actionResult.getAfterAllItemsProcessedHandlers());
				if (actionResult.isSipDispatchersSyncRequired()) {
					context.setSipDispatchersSyncRequiredToTrue();
				}

				// An item that raised no exception still adds nothing to the count unless its
				// result reports it as processed.
				if (actionResult.isProcessed()) {
					processedItemsCount++;
				}
			} catch (KnownException e) {
				LOG.warn(e);
				warnings.add(e.getMessage());
			} catch (ItemIgnoredException e) {
				// We allow this exception to be thrown. Then we catch it and mark item as not
				// processed.
				// Callers can determine if item was processed or not.
				ignoredItemsCount++;
			}
		}

		// Warnings are reported only after the whole loop, so one failing item does not stop the
		// others.
		warnings.stream().forEach(warning -> jsfMessages.addWarn(warning));

		// Generate change_set with changes being made. This task is part of db
		// transaction.
		changesCollector.logChanges();

		// The constructor takes the ignored count first, e.g. 5 ids with 1 known failure, 1
		// ignored item and 3 processed items give (1, 3).
		return new ActionResult(ignoredItemsCount, processedItemsCount);
	}

	/**
	 * Runs everything up to the commit in one transaction; an exception from a handler, validator
	 * or after-all handler prevents the commit and also skips every notification below.
	 */
	public <TLocal> void performAction(
			Collection<ActionData<TLocal>> actionDatas,
			Action loggerAction)
			throws KnownException {
		FreedomActionHandlerContext context = new FreedomActionHandlerContext();
		try (Transaction t = transactionManager.beginNewTransaction()) {
			// One collector is shared by all ActionData entries, and logChanges runs once per
			// entry inside the loop.
			TransactionChangesCollector changesCollector = new TransactionChangesCollector(
					loggedInUser.getUser(), Application.SAT, loggerAction, null);

			for (ActionData<TLocal> actionData : actionDatas) {
				FreedomActionHandler<TLocal> actionHandler = actionData.getActionHandler();
				Collection<Long> itemsIds = actionData.getItemsIds();

				ActionResult actionResult = performAction(
						context,
						actionHandler,
						itemsIds,
						loggerAction,
						changesCollector);

				actionData.setActionResult(actionResult);
			}

			// Validators run after every item of every handler, so they check the combined result
			// rather than single items.
			for (Validator validator : context.getValidators()) {
				validator.validate();
			}

			context.getAfterAllItemsProcessedHandlers().forEach(handler -> handler.process(context));

			t.commit();

			// Result messages and afterProcessing callbacks happen only once the commit has
			// succeeded.
			for (ActionData<TLocal> actionData : actionDatas) {
				FreedomActionHandler<TLocal> actionHandler = actionData.getActionHandler();
				ActionResult actionResult = actionData.getActionResult();

				if (actionResult.getIgnoredItemsCount() > 0) {
					jsfMessages.addWarn(
							MSG_ITEM_IGNORED,
							actionResult.getIgnoredItemsCount(),
							actionHandler.getItemType(),
							actionHandler.getActionNamePassiveVoice());
				}

				if (actionResult.getProcessedItemsCount() > 0) {
					jsfMessages.addInfo(
							MSG_ITEM_ACTION_SUCCESS,
							actionHandler.getActionName(),
							actionResult.getProcessedItemsCount(),
							actionHandler.getItemType());
				}

				actionHandler.afterProcessing(actionResult.getProcessedItemsCount());
			}
		}

		// Reached only after the transaction is closed, so external services are told about
		// committed data only.
		List<Event> events = context.getFreedomEvents();
		if (!events.isEmpty()) {
			notifyFreedom(events);
		}

		// Called even when no VoIP notifications were collected.
		voipUtils.notifyVoip(context.getVoipNotifications());

		if (context.isSipDispatchersSyncRequired()) {
			ClusterUtils.syncSipDispatchers();
		}
	}

	/**
	 * Entry point for UI actions: failures are logged and shown as JSF errors instead of being
	 * thrown.
	 */
	public <TLocal> void performActionOnSelectedItems(
			FreedomActionHandler<TLocal> actionHandler,
			Collection<Long> itemsIds) {
		try {
			performAction(Collections.singleton(new ActionData<>(actionHandler, itemsIds)), actionHandler.getLoggerAction());
		} catch (KnownException e) {
			LOG.warn(e);
			jsfMessages.addError(e);
		} catch (RuntimeException e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	/**
	 * A null event is dropped, which is how resourceUpdated sends nothing when no annotated field
	 * changed.
	 */
	public void notifyFreedom(Event event) {
		if (event != null) {
			notifyFreedom(Collections.singletonList(event));
		}
	}

	public <T extends IdObject<Long>, E extends T> void resourceUpdated(T oldValue, T newValue) {
		Event event = createResourceUpdatedEvent(oldValue, newValue);
		notifyFreedom(event);
	}

	/**
	 * The resource name comes from the FreedomResource annotation, so an unannotated class raises
	 * IllegalArgumentException.
	 */
	public void resourceCreated(IdObject<Long> value) {
		Event event = new Event(getResourceName(value), "create", String.valueOf(value.getId()));
		notifyFreedom(event);
	}

	public void resourceDeleted(String resource, long resourceId) {
		notifyFreedom(createResourceDeletedEvent(resource, resourceId));
	}

	public void resourceDeleted(IdObject<Long> value) {
		resourceDeleted(getResourceName(value), value.getId().longValue());
	}

	/**
	 * All events go into a single FdmEvents batch and form one notification task.
	 */
	public void notifyFreedom(Collection<Event> events) {
		LOG.entering(Level.INFO, "notifyFreedom", new Object[] { events.toString() });
		FdmEvents fdmEvents = createFdmEvents();
		events.stream().forEach(fdmEvents::add);
		notifyFreedom(fdmEvents);
	}

	/**
	 * FdmEvents is built from the cluster entity home inside a joinable transaction, which joins
	 * one that is already active.
	 */
	private FdmEvents createFdmEvents() {
		try (Transaction t = transactionManager.beginJoinableTransaction()) {
			return new FdmEvents(Entity.CLUSTER.getHome());
		}
	}

	/**
	 * Queues the notification rather than sending it inline. The replication position is read
	 * before the timestamp. Runtime or replication failures become a UI warning and are not
	 * rethrown, and when the exception has no message the warning shows its class instead.
	 */
	public void notifyFreedom(FdmEvents fdmEvents) {
		LOG.entering(Level.INFO, "notifyFreedom", new Object[] { fdmEvents });

		try {
			String replicationPosition = replicationPosSupplier.get();
			long replicationTimestamp = System.currentTimeMillis();
			FdmNotificationTask task = new FdmNotificationTask(
					subTasksThreadPool,
					fdmEvents.produceEvents(replicationPosition, replicationTimestamp));

			LOG.info("notification taskId: " + task.getTaskId());

			tasksThreadPool.logState();
			subTasksThreadPool.logState();

			tasksThreadPool.execute(task);
		} catch (RuntimeException | ReplicationException e) {
			LOG.error(e);
			jsfMessages.addWarn(MSG_CANT_NOTIFY_FREEDOM + " "
					+ (e.getMessage() == null ? e.getClass() : e.getMessage()));
		}
	}

	/**
	 * Null-safe: a missing member or cluster yields false.
	 */
	public static boolean isSendChangeEvents(ClusterMemberLocal clusterMember) {
		return clusterMember != null && isSendChangeEvents(clusterMember.getCluster());
	}

	public static boolean isSendChangeEvents(ClusterLocal cluster) {
		return cluster != null
				&& ClusterRole.getById(cluster.getClusterRole().getId())
						.isSendChangeEvents();
	}

	public static boolean isFreedom(ClusterMemberLocal clusterMember) {
		return clusterMember != null && isFreedom(clusterMember.getCluster());
	}

	/**
	 * True when the cluster's role is required by the FREEDOM farm type.
	 */
	public static boolean isFreedom(ClusterLocal cluster) {
		return cluster != null
				&& ClusterRole.getById(cluster.getClusterRole().getId()).requiredBy(FarmType.FREEDOM);
	}

	public static boolean isFreedom(FarmLocal farm) {
		return farm != null
				&& FarmType.getByDBValue(farm.getType()).isFreedom();
	}

	/**
	 * Reads the annotation from the item's runtime class and throws IllegalArgumentException if it
	 * is absent.
	 */
	public String getResourceName(Object item) {
		FreedomResource resourceAnnotation = item.getClass().getAnnotation(FreedomResource.class);
		if (resourceAnnotation == null) {
			throw new IllegalArgumentException("Isn't a freedom resource: " + item.getClass());
		}

		return resourceAnnotation.value();
	}

	/**
	 * Values are sent as their toString form, and null stays null on either side.
	 */
	public static Event createFieldUpdatedEvent(String resource, String fieldName, long resourceId, Object oldValue,
			Object newValue) {
		Event event = new Event(resource, "update", String.valueOf(resourceId));

		event.addField(
				fieldName, oldValue == null ? null : oldValue.toString(),
				newValue == null ? null : newValue.toString());

		return event;
	}

	public static Event createResourceDeletedEvent(String resource, long resourceId) {
		return new Event(resource, "delete", String.valueOf(resourceId));
	}

	/**
	 * Создает событие об изменении ресурса. Изучает annotations FreedomField и
	 * добавляет в событие изменившиеся поля. Для полей, у которых указан subField,
	 * сравнивается результат вызова get&lt;SubField&gt;() у значения поля.
	 *
	 * @param oldValue старое значение
	 * @param newValue новое значение
	 * @return событие или null, если ни одно поле не изменилось
	 */
	public <T extends IdObject<Long>, E extends T> Event createResourceUpdatedEvent(T oldValue, E newValue) {
		// Both values must describe the same resource, and the id is then taken from oldValue.
		if (!ObjectUtils.equals(oldValue.getId(), newValue.getId())) {
			throw new IllegalArgumentException("different ids");
		}

		String freedomResource = getResourceName(oldValue);
		long resourceId = oldValue.getId();

		boolean fieldsUpdated = false;

		Event event = new Event(freedomResource, "update", String.valueOf(resourceId));
		// Only fields declared directly on oldValue's runtime class are examined; inherited fields
		// are not.
		for (Field field : oldValue.getClass().getDeclaredFields()) {
			FreedomField annotation = field.getAnnotation(FreedomField.class);
			if (annotation != null) {
				try {
					String freedomField = annotation.value();

					Object oldFieldValue = getFieldValue(oldValue, field, annotation.subField());
					Object newFieldValue = getFieldValue(newValue, field, annotation.subField());

					// ObjectUtils.equals treats two nulls as equal, so a field that stays null is
					// not reported.
					if (!ObjectUtils.equals(oldFieldValue, newFieldValue)) {
						fieldsUpdated = true;

						event.addField(
								freedomField, oldFieldValue == null ? null : oldFieldValue.toString(),
								newFieldValue == null ? null : newFieldValue.toString());
					}
				} catch (IllegalArgumentException | IllegalAccessException | SecurityException | NoSuchMethodException
						| InvocationTargetException e) {
					// Reflection failures are wrapped unchecked, so one bad annotated field aborts
					// the whole event.
					throw new RuntimeException(e);
				}
			}
		}

		// Returns null when nothing differed, and notifyFreedom(Event) then skips it.
		return fieldsUpdated ? event : null;
	}

	/**
	 * Reads the field even when it is private. With a non-empty subField and a non-null value it
	 * calls the value's public getter, e.g. subField "name" calls getName(). A null value is
	 * returned as is, without calling the getter.
	 */
	private static Object getFieldValue(Object object, Field field, String subField)
			throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchMethodException,
			InvocationTargetException {
		field.setAccessible(true);
		Object value = field.get(object);
		if (value != null && !StringUtils.isEmpty(subField)) {
			Method m = value.getClass().getMethod("get" + WordUtils.capitalize(subField));
			return m.invoke(value);
		}

		return value;
	}
}
