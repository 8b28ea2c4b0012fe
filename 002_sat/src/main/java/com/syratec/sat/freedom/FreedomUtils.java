/*
 * Runs batched actions on database items and then sends the resulting change notifications to
 * Freedom services, load balancers, VoIP and SIP dispatchers; it also offers static helpers that
 * classify clusters, members and farms and build change events. The public performAction opens one
 * transaction and runs every item id of every ActionData through its handler. For each item it
 * snapshots the item for the change log and gathers events, notifications, validators and
 * follow-up handlers into one shared FreedomActionHandlerContext. Validators and follow-up
 * handlers run before commit, user messages are posted after commit, and notifications are sent
 * only once the transaction block has closed, because notifyLoadBalancers refuses to run inside an
 * active transaction. Update events are built by reflection over FreedomField-annotated fields,
 * and resource names come from the FreedomResource annotation.
 */
package com.syratec.sat.freedom;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.db.replication2.impl.DBUtils;
import com.syratec.freedom.FdmEvents;
import com.syratec.freedom.FreedomMetadataPublisher.Event;
import com.syratec.freedom.FreedomNotifier;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.loadbalancer.data.LoadBalancer;
import com.syratec.loadbalancer.data.PoolMember;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.loadbalancer.service.LBServiceSingleton;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.cluster.ClusterUtils;
import com.syratec.sat.clustermember.CluterMemeberToPoolMemberConverter;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.voip.VoipUtils;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalObject;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Collections of Freedom-related utilities
 * TODO: refactor
 */
@Name("freedomUtils")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class FreedomUtils {

	private static final Logger LOG = new Logger(FreedomUtils.class);

	private static final String MSG_LOAD_BALANCERS_SUCCESSFULLY_NOTIFIED = "Load Balancers have been successfully notified about changes.";
	public static final String MSG_FREEDOM_SUCCESSFULLY_NOTIFIED = "Freedom services have been successfully notified about changes.";
	public static final String MSG_CANT_NOTIFY_FREEDOM = "Can't notify freedom services about changes.";
	/**
	 * Arguments in order are the action name, the processed count and the item type, as passed in
	 * performAction after commit.
	 */
	private static final String MSG_ITEM_ACTION_SUCCESS = "Action \"%1$s\" have been successfully performed on %2$s %3$s(s)";
	/**
	 * Arguments in order are the ignored count, the item type and the handler's passive-voice
	 * action name.
	 */
	private static final String MSG_ITEM_IGNORED = "%1$s %2$s(s) has(ve) been ignored because already %3$s";
	private static final String MSG_LB_SYNC_SUCCESS = "Synced Load Balancers: %1$s";

	/**
	 * Seam injects these into the application-scoped instance; only instance methods use them, so
	 * the static helpers work without a Seam context.
	 */
	@In
	private LoggedInUser loggedInUser;
	
	@In
	private VoipUtils voipUtils;

	@In
	private IFacesMessages jsfMessages;

	@In
	private TransactionManager transactionManager;
	
	/**
	 * Two nulls count as equal and a single null as unequal; otherwise the primary keys decide, so
	 * the first object's key must be non-null or equals on it throws.
	 */
	public static <T extends EJBLocalObject, E extends T> boolean equals(T first, E second) {
		if (first == null && second == null) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		//TODO: find a better way of do this
		return first.getPrimaryKey().equals(second.getPrimaryKey());
	}
	
	/**
	 * Joins names with ", " in iteration order, so farms "A" and "B" give "A, B"; an empty
	 * collection gives null rather than an empty string.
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

	public static List<LoadBalancer> convertLoadBalancers(Collection<LoadBalancerLocal> balancers) {
		return balancers.stream()
			.map(balancer -> FreedomUtils.convertLoadBalancer(balancer))
			.collect(Collectors.toList());
	}

	/**
	 * The password comes from CustomerVaultUtils, so each conversion performs a vault lookup per
	 * balancer.
	 */
	public static LoadBalancer convertLoadBalancer(LoadBalancerLocal balancer) {
		return new LoadBalancer(balancer.getHost(), balancer.getUserName(),
			CustomerVaultUtils.getLoadBalancerPassword(balancer, true));
	}

	public static List<PoolMember> getClusterMembers(ClusterLocal cluster) {
		// Uses a fresh converter each call; the package-private overload lets tests pass their
		// own.
		return getClusterMembers(cluster, new CluterMemeberToPoolMemberConverter());
	}

	@VisibleForTesting
	static List<PoolMember> getClusterMembers(ClusterLocal cluster, CluterMemeberToPoolMemberConverter converter) {
		Collection<ClusterMemberLocal> members = cluster.getClusterMembers();
		// Keeps the order in which the cluster returns its members, one PoolMember per member.
		return members.stream().map(converter::convert).collect(Collectors.toList());
	}

	/**
	 * @return true, only if member has one or more load balancers associated to this cluster<br>
	 * Return true even, if load balancers isn't items of members cluster role.
	 */
	private static boolean hasBalancers(ClusterLocal cluster) {
		// Looks only at linked balancers and ignores the cluster role, which isLoadBalancerCluster
		// checks separately.
		return cluster.getLoadBalancers().size() > 0;
	}

	/**
	 * @return true, if member has one or more linked load balancers and member cluster role it is load balancer server role
	 * @see #isLoadBalancerCluster(ClusterLocal)
	 */
	public static boolean isLoadBalancerMember(ClusterMemberLocal member) {
		return isLoadBalancerCluster(member.getCluster());
	}

	/**
	 * @return true, if cluster has one or more linked load balancers and cluster role it is load balancer server role
	 */
	public static boolean isLoadBalancerCluster(ClusterLocal cluster) {
		// A null cluster, a cluster without a role or a null from ClusterRole.getById all yield
		// false; hasBalancers runs last, so balancers are only read for load balancer roles.
		ClusterRoleLocal roleLocal = cluster == null ? null : cluster.getClusterRole();
		ClusterRole role = roleLocal == null ? null : ClusterRole.getById(roleLocal.getId());
		return role != null && role.isLoadBalancerRole() && hasBalancers(cluster);
	}

	/**
	 * Runs one handler over its ids and merges everything each result carries into context. A
	 * KnownException on one item becomes a warning and an ItemIgnoredException an ignored count,
	 * so one bad item doesn't stop the others. Any other exception propagates out of the caller's
	 * transaction block before commit. An item whose result reports not processed counts in
	 * neither total.
	 */
	private <TLocal> ActionResult performAction(FreedomActionHandlerContext context, FreedomActionHandler<TLocal> actionHandler,
			Collection<Long> itemsIds, Action loggerAction,
			TransactionChangesCollector changesCollector) throws KnownException {
		LOG.entering(Level.INFO, "performAction", new Object[] {actionHandler, itemsIds});
		// Called once per handler, before any of its items is looked up.
		actionHandler.beforeProcessing();
		int processedItemsCount = 0;
		int ignoredItemsCount = 0;
		Collection<String> warnings = new ArrayList<>();
		for (long itemId : itemsIds) {
			try {
				TLocal item = actionHandler.findItemById(itemId);
				ObjectChangesLogger<TLocal> logger = actionHandler.getLoggerfactory().createLogger();
				// The snapshot must precede performAction so fixChanges can diff the earlier state
				// against getItemAfterUpdate.
				logger.doSnapshot(item);

				FreedomActionResult<TLocal> actionResult = actionHandler.performAction(item);

				logger.fixChanges(actionResult.getItemAfterUpdate(), changesCollector);

				context.addFreedomEvents(actionResult.getFreedomEvents());
				context.addLoadBalancerNotifications(actionResult.getLoadBalancerNotifications());
				context.addVoipNotifications(actionResult.getVoipNotifications());
				context.addValdators(actionResult.getValidators());
				context.addAfterAllItemsProcessedHandlers(actionResult.getAfterAllItemsProcessedHandlers());

				// Preserve sipDispatched=false
				// TODO: move to description of action api
				// TODO2: create unit test
				if (actionResult.isSipDispatchersSyncRequired()) {
					// The flag is only ever raised, so a single item that needs the sync is enough
					// and later items cannot clear it.
					context.setSipDispatchersSyncRequiredToTrue();
				}

				if (actionResult.isProcessed()) {
					processedItemsCount++;
				}
			} catch (KnownException e) {
				LOG.warn(e);
				warnings.add(e.getMessage());
			} catch (ItemIgnoredException e) { // TODO: do as normal response
				ignoredItemsCount++;
			}
		}
		// Warnings are posted in item order after the loop; logChanges runs once per handler on
		// the collector shared by every handler of the batch.
		warnings.stream().forEach(warning -> jsfMessages.addWarn(warning));
		changesCollector.logChanges();
		// The constructor takes the ignored count first and the processed count second.
		return new ActionResult(ignoredItemsCount, processedItemsCount);
	}

	// Notifications collected from all action data are sent to each target only once
	public <TLocal> void performAction(Collection<ActionData<TLocal>> actionDatas,
			Action loggerAction) throws KnownException {
		// The context is created outside the transaction because its notifications are sent only
		// after the transaction block has closed.
		FreedomActionHandlerContext context = new FreedomActionHandlerContext();

		// Every item of every handler shares this one transaction; an exception from a handler,
		// validator or follow-up handler leaves the block before commit, and then none of the
		// notifications below run.
		try (Transaction t = transactionManager.beginNewTransaction()) {

			TransactionChangesCollector changesCollector = new TransactionChangesCollector(loggedInUser.getUser(),
					Application.SAT, loggerAction, null);

			for (ActionData<TLocal> actionData : actionDatas) {
				FreedomActionHandler<TLocal> actionHandler = actionData.getActionHandler();
				Collection<Long> itemsIds = actionData.getItemsIds();

				ActionResult actionResult = performAction(context, actionHandler, itemsIds,
						loggerAction, changesCollector);
				actionData.setActionResult(actionResult);
			}

			// Validators run only after every item is processed, so they see the combined result;
			// a KnownException here propagates before commit.
			for (Validator validator : context.getValidators()) {
				validator.validate();
			}

			// Follow-up handlers receive the same context, so they can still add notifications
			// before commit.
			context.getAfterAllItemsProcessedHandlers().forEach(handler -> handler.process(context));

			// The commit comes before any message is posted, so success and ignore messages
			// describe only committed work.
			t.commit();

			for (ActionData<TLocal> actionData : actionDatas) {
				FreedomActionHandler<TLocal> actionHandler = actionData.getActionHandler();
				ActionResult actionResult = actionData.getActionResult();

				if (actionResult.getIgnoredItemsCount() > 0) {
					jsfMessages.addWarn(MSG_ITEM_IGNORED,
							actionResult.getIgnoredItemsCount(),
							actionHandler.getItemType(),
							actionHandler.getActionNamePassiveVoice());
				}
				if (actionResult.getProcessedItemsCount() > 0) {
					jsfMessages.addInfo(MSG_ITEM_ACTION_SUCCESS,
							actionHandler.getActionName(),
							actionResult.getProcessedItemsCount(),
							actionHandler.getItemType());
				}
				// afterProcessing runs once per handler after commit, with that handler's
				// processed count, even when the count is zero.
				actionHandler.afterProcessing(actionResult.getProcessedItemsCount());
			}
		}

		// Sending happens outside the transaction because notifyLoadBalancers throws while one is
		// active; an empty event list skips notifyFreedom, which would otherwise still post its
		// success message.
		List<Event> events = context.getFreedomEvents();
		if (!events.isEmpty()) {
			notifyFreedom(events); 
		}
		
		voipUtils.notifyVoip(context.getVoipNotifications());

		try {
			// Load balancer failures become messages instead of propagating, so the SIP dispatcher
			// sync below still runs; the database changes are already committed at this point.
			notifyLoadBalancers(context.getLoadBalancerNotifications());
		} catch (CRUDMultiMessageException e) {
			LOG.warn(e);
			e.getMessages().forEach(jsfMessages::addWarn);
		} catch (RuntimeException e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}

		if (context.isSipDispatchersSyncRequired()) {
			ClusterUtils.syncSipDispatchers();
		}
	}

	public <TLocal> void performActionOnSelectedItems(FreedomActionHandler<TLocal> actionHandler,
			Collection<Long> itemsIds) {
		// Single-handler entry point: known and runtime exceptions both become error messages, so
		// the caller never receives them.
		try {
			performAction(Collections.singleton(new ActionData<>(actionHandler, itemsIds)),
					actionHandler.getLoggerAction());
		} catch (KnownException e) {
			LOG.warn(e);
			jsfMessages.addError(e);
		} catch (RuntimeException e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	/**
	 * Notifies load balancers about the specified notification<br>
	 * <i>Notification of freedom is not performs in active transaction. So don't call this method in  active transaction</i>
	 */
	public void notifyLoadBalancers(LoadBalancerNotification notification) throws CRUDMultiMessageException {
		// A null notification becomes a null collection, which the overload treats as nothing to
		// send.
		notifyLoadBalancers(notification == null ? null : Collections.singleton(notification));
	}

	/**
	 * Notify load balancers related to specified load balancers notification and save resutls to into notifications
	 * Notification of freedom is not performs in active transaction. So don't call this method in active transaction
	 */
	public void notifyLoadBalancers(Collection<LoadBalancerNotification> notifications) throws CRUDMultiMessageException {
		LOG.entering(Level.INFO, "notifyLoadBalancers", new Object[0]);
		if (notifications == null) {
			LOG.info("there are no loadbalancer notifications");
			return;
		}

		// Null elements are dropped; when nothing remains the method returns before the
		// transaction check, so an empty call is allowed even inside a transaction.
		notifications = notifications.stream().filter(Objects::nonNull).collect(Collectors.toList());
		if (notifications.isEmpty()) {
			LOG.info("there are no loadbalancer notifications");
			return;
		}

		if (transactionManager.isInTransaction()) {
			throw new RuntimeException("Internal error: can't notify freedom services within active database transaction");
		}

		Collection<LoadBalancersNotificationResult> notificationsResult = new ArrayList<>();

		Set<String> messages = new HashSet<>();
		// Every call on the service goes through a proxy that logs it at INFO level.
		ILoadBalancerService service = (ILoadBalancerService) LoggedProxyFactory.createLoggedProxy(
				LBServiceSingleton.getService(false), ILoadBalancerService.class, Level.INFO);

		// Each notification is tried on its own: a failure records its error text and the loop
		// moves on, so later notifications are still sent.
		for (LoadBalancerNotification notification : notifications) {
			try {
				Collection<NamedIdObject<Long>> balancers = notification.notifyLoadBalancer(service);
				notificationsResult.add(LoadBalancersNotificationResult.createSuccuss(notification, balancers));
			} catch (LBException e) {
				LOG.error(e);
				// The error reads as the notification's getErrorMessage, a space, then the context
				// error or exception message, e.g. "Sync failed" and "timeout" give "Sync failed
				// timeout".
				String error = notification.getErrorMessage() + " " + formatLbExceptionError(e);
				// Messages are kept in a set, so identical error texts from several notifications
				// are reported once.
				messages.add(error);
				notificationsResult.add(LoadBalancersNotificationResult.createFailure(notification, error));
			} catch (RuntimeException e) {
				LOG.error(e);
				// A message-less exception falls back to its class, which prints as "class "
				// followed by the class name.
				String error = notification.getErrorMessage() + " " + (e.getMessage() == null ? e.getClass() : e.getMessage());
				messages.add(error);
				notificationsResult.add(LoadBalancersNotificationResult.createFailure(notification, error));
			}
		}

		// Outcomes are written in one joinable transaction after all calls, so sync info is stored
		// for successes and failures alike; end runs even if a write throws.
		Transaction t = TransactionUtils.beginJoinableTransaction();
		try {
			notificationsResult.forEach(LoadBalancersNotificationResult::setSyncInfo);
			t.commit();
		} finally {
			t.end();
		}

		// The exception is thrown only after all results are saved, and the success message
		// appears only when no notification failed.
		if (!messages.isEmpty()) {
			throw new CRUDMultiMessageException(messages);
		}
		FacesMessages.addInfo(MSG_LOAD_BALANCERS_SUCCESSFULLY_NOTIFIED);
	}

	public void notifyFreedom(Event event) {
		// A null event is skipped, so an update with no changed annotated field sends nothing.
		if (event != null) {
			notifyFreedom(Collections.singletonList(event));
		}
	}

	/**
	 * Creates freedom event, based on info of resource update.<br>
	 * And notifies freedom about this event
	 */
	public <T extends IdObject<Long>, E extends T> void resourceUpdated(T oldValue, T newValue) {
		Event event = createResourceUpdatedEvent(oldValue, newValue);
		notifyFreedom(event);
	}

	public void resourceCreated(IdObject<Long> value) {
		// A create event carries only the resource name and the id as a string, with no field
		// entries.
		Event event = new Event(getResourceName(value), "create", String.valueOf(value.getId()));
		notifyFreedom(event);
	}

	public void resourceDeleted(String resource, long resourceId) {
		notifyFreedom(createResourceDeletedEvent(resource, resourceId));
	}

	public void resourceDeleted(IdObject<Long> value) {
		resourceDeleted(getResourceName(value), value.getId());
	}

	/**
	 * Notifies freedom about specified events
	 */
	public void notifyFreedom(Collection<Event> events) {
		// A null collection throws here, before any event is built.
		LOG.entering(Level.INFO, "notifyFreedom", new Object[] {events.toString()});
		FdmEvents fdmEvents = createFdmEvents();
		events.stream().forEach(fdmEvents::add);
		notifyFreedom(fdmEvents);
	}

	private FdmEvents createFdmEvents() {
		// The FdmEvents constructor receives the cluster home, so it is built inside a joinable
		// transaction that closes on return without an explicit commit.
		try (Transaction t = transactionManager.beginJoinableTransaction()){
			return new FdmEvents(Entity.CLUSTER.getHome());
		}
	}

	public void notifyFreedom(FdmEvents fdmEvents) {
		LOG.entering(Level.INFO, "notifyFreedom", new Object[] {fdmEvents});
		try {
			// The current position of the application datasource and the wall-clock time stamp the
			// produced events; any exception, including one while generating the position, becomes
			// a warning instead of propagating.
			String replicationPosition = DBUtils.generatePosition(DBCon.getAppDS(true));
			long replicationTimestamp = System.currentTimeMillis();
			//TODO: replace with general notification
			FreedomNotifier.notifyFreedom(fdmEvents.produceEvents(replicationPosition, replicationTimestamp));
			jsfMessages.addInfo(MSG_FREEDOM_SUCCESSFULLY_NOTIFIED);
		} catch (Exception e) {
			LOG.error(e);
			jsfMessages.addWarn(MSG_CANT_NOTIFY_FREEDOM + ' ' + (e.getMessage() == null ? e.getClass() : e.getMessage()));
		}
	}

	public static boolean isSendChangeEvents(ClusterMemberLocal local) {
		return local != null && isSendChangeEvents(local.getCluster());
	}

	public static boolean isSendChangeEvents(ClusterLocal local) {
		// A null cluster gives false, but a non-null cluster must have a role, because
		// getClusterRole().getId() is called without a null check.
		return local != null && ClusterRole.getById(local.getClusterRole().getId()).isSendChangeEvents();
	}

	public static boolean isFreedom(ClusterMemberLocal local) {
		return local != null && isFreedom(local.getCluster());
	}

	public static boolean isFreedom(ClusterLocal local) {
		// True only when the cluster's role is required by the FREEDOM farm type; the same
		// non-null role requirement applies.
		return local != null && ClusterRole.getById(local.getClusterRole().getId()).requiredBy(FarmType.FREEDOM);
	}

	public static boolean isFreedom(FarmLocal local) {
		// The farm's stored type value is mapped through FarmType.getByDBValue before isFreedom is
		// checked.
		return local != null && FarmType.getByDBValue(local.getType()).isFreedom();
	}

	public String getResourceName(Object item) {
		// Reads the annotation from the object's runtime class, so a null item throws
		// NullPointerException and an unannotated one IllegalArgumentException.
		FreedomResource resourceAnnotation = (FreedomResource)item.getClass().getAnnotation(FreedomResource.class);
		if (resourceAnnotation == null) {
			throw new IllegalArgumentException("Isn't a freedom resource: " + item.getClass());
		}
		return resourceAnnotation.value();
	}

	public static Event createFieldUpdatedEvent(String resource, String fieldName, long resourceId, Object oldValue,
			Object newValue) {
		Event event = new Event(resource, "update", String.valueOf(resourceId));
		// Null values stay null in the event instead of becoming the string "null".
		event.addField(fieldName, oldValue == null ? null : oldValue.toString(),
			newValue == null ? null : newValue.toString());
		return event;
	}

	public static Event createResourceDeletedEvent(String resource, long resourceId) {
		return new Event(resource, "delete", String.valueOf(resourceId));
	}

	/**
	 * Both values must have the same id, or IllegalArgumentException is thrown. Only fields
	 * declared directly on oldValue's runtime class that carry FreedomField are compared, and
	 * newValue must be an instance of that class or field.get fails and is rethrown as
	 * RuntimeException. If a name changes from "a" to "b", the event gets one field entry holding
	 * those strings; if nothing differs, the result is null.
	 */
	public <T extends IdObject<Long>, E extends T> Event createResourceUpdatedEvent(T oldValue, E newValue) {
		if (!ObjectUtils.equals(oldValue.getId(), newValue.getId())) {
			throw new IllegalArgumentException("different ids");
		}

		String freedomResource = getResourceName(oldValue);
		long resourceId = oldValue.getId();
		boolean fieldsUpdated = false;
		Event event = new Event(freedomResource, "update", String.valueOf(resourceId));

		for (Field field : oldValue.getClass().getDeclaredFields()) {
			FreedomField annotation = field.getAnnotation(FreedomField.class);
			if (annotation != null) {
				try {
					String freedomField = annotation.value();
					Object oldFieldValue = getFieldValue(oldValue, field, annotation.subField());
					Object newFieldValue = getFieldValue(newValue, field, annotation.subField());
					// ObjectUtils.equals is null-safe, so two nulls count as unchanged and a null
					// against a value counts as a change.
					if (!ObjectUtils.equals(oldFieldValue, newFieldValue)) {
						fieldsUpdated = true;
						event.addField(freedomField, oldFieldValue == null ? null : oldFieldValue.toString(),
								newFieldValue == null ? null : newFieldValue.toString());
					}
				} catch (IllegalArgumentException | IllegalAccessException | SecurityException
						| NoSuchMethodException | InvocationTargetException e) {
					// Reflection failures become unchecked, so they abort the caller instead of
					// dropping the field silently.
					throw new RuntimeException(e);
				}
			}
		}

		return fieldsUpdated ? event : null;
	}

	/**
	 * Reads the field even if it is private; with a non-empty subField it calls the public
	 * no-argument getter "get" plus the capitalized subField on the value, e.g. subField "id"
	 * calls getId(). A null field value is returned without calling the getter.
	 */
	private static Object getFieldValue(Object object, Field field, String subField)
			throws IllegalArgumentException, IllegalAccessException, SecurityException,
				NoSuchMethodException, InvocationTargetException {
		field.setAccessible(true);
		Object value = field.get(object);
		if (value != null && !StringUtils.isEmpty(subField)) {
			Method m = value.getClass().getMethod("get" + WordUtils.capitalize(subField));
			return m.invoke(value);
		}
		return value;
	}

	/**
	 * Prefers the error carried by the exception's context and falls back to the exception message
	 * only when there is no context.
	 */
	private static final String formatLbExceptionError(LBException e) {
		return (
			e.getContext() == null ?
			e.getMessage() :
			e.getContext().getError()
		);
	}

	/**
	 * Holds one notification's outcome until it can be written back inside a transaction; info is
	 * the success summary or the error text.
	 */
	@VisibleForTesting
	final static class LoadBalancersNotificationResult {
		private final LoadBalancerNotification notificaiton;
		private final boolean success;
		private final String info;

		public static LoadBalancersNotificationResult createSuccuss(LoadBalancerNotification notification, Collection<NamedIdObject<Long>> balancers) {
			// Balancers "lb1" with id 5 and "lb2" with id 7 give: Synced Load Balancers: "lb1"
			// (id=5), "lb2" (id=7); an empty collection leaves nothing after the colon.
			String info = String.format(MSG_LB_SYNC_SUCCESS, balancersToString(balancers));
			return new LoadBalancersNotificationResult(notification, true, info);
		}

		public static LoadBalancersNotificationResult createFailure(LoadBalancerNotification notification, String error) {
			return new LoadBalancersNotificationResult(notification, false, error);
		}

		LoadBalancersNotificationResult(LoadBalancerNotification notification, boolean success, String info) {
			this.notificaiton = notification;
			this.success = success;
			this.info = info;
		}

		/**
		 * A missing database object is only logged, so the remaining results in the forEach are
		 * still saved.
		 */
		public void setSyncInfo() {
			try {
				notificaiton.setSyncInfo(success, info);
			} catch (DBObjectNotFoundException e) {
				LOG.warn(e);
			}
		}

		private static String balancersToString(Collection<NamedIdObject<Long>> balancers) {
			StringBuilder sb = new StringBuilder();
			for (NamedIdObject<Long> balancer : balancers) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append('"').append(balancer.getName()).append('"')
					.append(" (id=").append(balancer.getId()).append(')');
			}
			return sb.toString();
		}
	}
}
