/*
 * Serves one REST resource by turning REST items into CRUD items and back, using the converters
 * and factories that init stores. init must run before any other call, because it sets the logger,
 * the key converter and the retry setting. create, read, update and delete each check a permission
 * and then pass the item to single, which runs it as a one-item ALL_OR_NOTHING batch. batch runs
 * every item under either one shared transaction or one transaction per item, handing a
 * CRUDHandlerWrapper and this instance to the item's action. After-actions gathered from the
 * handlers run only once the work is committed, and post-commit actions run after them. patch
 * edits the current REST state field by field through reflection and retries when an optimistic
 * lock conflict occurs.
 */
package com.syratec.sat.rest;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.helper.Function;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EjbCacheController;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.SatResource;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.exceptions.EjbExceptionHandler;
import com.syratec.sat.exceptions.SystemIsHighlyLoadedException;
import com.syratec.sat.notifier.PostCommitActions;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItemProcessException;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.batch.BatchResultFailure;
import com.syratec.sat.rest.batch.BatchResultSuccess;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.many2many.JsonFieldNameProvider;
import com.syratec.sat.rest.patch.PatchFieldItem;
import com.syratec.sat.rest.patch.PatchFieldItemConverter;
import com.syratec.sat.rest.patch.PatchOperator;
import com.syratec.sat.rest.patch.PatchOperatorFunction;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.RestSearcher;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.validation.CRUDItemHibernateValidator;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.ws.rs.core.UriInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.val;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.Destroy;

/**
 * Generic over the CRUD item type, the REST item type and the key type; the key type is produced
 * from the REST id string by keyConverter.
 */
public class RestCRUD<TCRUDItem extends CRUDItem<TCRUDKey>, TRestItem extends IRestItem, TCRUDKey> {

	private static final Logger LOG = new Logger(RestCRUD.class);

	/**
	 * Configuration key read through vccConfig; init caches its value for five minutes.
	 */
	static final String CFG_PATCH_RETRIES_COUNT = "patchRetriesCount";
	/**
	 * Format arguments, in order: the id from the payload, the resource, and the id from the path.
	 */
	static final String MSG_ID_MISSMATCH = "%s is passed in payload as id of %s while %s was expected";
	static final String MSG_UNSUPPORTED_OPERATION = "operation isn't supported";
	private static final String MSG_UNKNOWN_FIELD = "Unknown filed name \"%s\"";
	private static final String MSG_NOT_PATCHABLE_FIELD = "Field \"%s\" isn't patchable";
	static final String MSG_FIELDNAME_IS_REQUIRED = "\"fieldName\" can't be null or blank";
	static final String MSG_PROHIBITED_ACTION = "Action %s is prohibited. Allowed actions are: %s";
	static final String MSG_ID_CAN_NOT_BE_NULL = "id of %s can not be null";
	public static final String MSG_REST_ITEM_HAS_NO_ID_FIELD = "You use RestCRUD.init() method "
			+ "which tries to identify 'keyConverter' by reflection. %1$s has no 'id' field "
			+ "which is needed to retrive id-converter. "
			+ "Do not add fake 'id' field to %1$s, use another RestCRUD.init() method which accept "
			+ "'keyConverter' argument explicitly.";
	static final String MSG_REST_ITEM_HAS_NO_CONVERTER_AT_ID_FIELD = "You use RestCRUD.init() method "
			+ "which tries to identify 'keyConverter' by reflection. %1$s has no 'CrudMapping' annotation "
			+ "which is needed to retrive id-converter. "
			+ "Do not add fake 'CrudMapping' annotation to %1$s, use another RestCRUD.init() method which accept "
			+ "'keyConverter' argument explicitly.";
	/**
	 * With the default of 2, a patch that has no entity version is tried at most three times,
	 * because the third conflict makes tries 3, which is greater than 2.
	 */
	private static final int DEF_RETRY_COUNT_ON_CONCURRENT_MODIFICATION = 2;

	/**
	 * Sub-logger for the configured resource, created by init; methods that use it fail before
	 * init has run.
	 */
	private Logger log;
	private SatResource satResource;
	private SatPermissionTarget permissionTarget;
	private Class<TRestItem> restItemClass;
	private RestItemConverter<TCRUDItem, TRestItem> converter;
	@Getter
	private Function<String, TCRUDKey, KnownException> keyConverter;
	private PatchFieldItemConverter patchConverter = new PatchFieldItemConverter();
	private EjbExceptionHandler ejbExceptionHandler = new EjbExceptionHandler();
	private VccConfig vccConfig = new VccConfig(RestCRUD.class.getName());
	private CachedValue<Integer> patchRetriesCount;
	/**
	 * Resolves LoggedInUser, the validator, EjbCacheController and PostCommitActions at call time;
	 * tests can swap it through setComponentFactory.
	 */
	private SeamComponentFactory componentFactory = (cls) -> {
		return SeamUtils.getComponent(cls);
	};
	private BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory;
	/**
	 * When null, select rejects the call as unsupported.
	 */
	private RestSearcher<TRestItem> searcher;
	/**
	 * Checked for every batch item, including the one-item batches built by create, read, update
	 * and delete, so removing an action here also blocks its single-item method.
	 */
	private Set<BatchAction> allowedActions = EnumSet.allOf(BatchAction.class);
	private Crud2RestFieldNameMapper crud2RestFieldNameMapper;

	public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity, Class<TRestItem> restItemClass,
			RestItemConverter<TCRUDItem, TRestItem> converter,
			BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory,
			java.util.function.Function<TLocal, TCRUDItem> crudItemFactory) {
		// The key converter is found by reflection in the overload below, and the searcher wraps
		// the entity, the item factory and converter::convertToRest.
		this.init(entity, restItemClass, converter, configFactory,
				new RestSearcher<TRestItem>(entity, crudItemFactory, converter::convertToRest, restItemClass));
	}

	public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity, Class<TRestItem> restItemClass,
			RestFieldConverter<TCRUDKey, String> keyConverter, RestItemConverter<TCRUDItem, TRestItem> converter,
			BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory,
			java.util.function.Function<TLocal, TCRUDItem> crudItemFactory) {
		this.init(entity, restItemClass, keyConverter, converter, configFactory,
				new RestSearcher<TRestItem>(entity, crudItemFactory, converter::convertToRest, restItemClass));
	}

	public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity, Class<TRestItem> restItemClass,
			RestItemConverter<TCRUDItem, TRestItem> converter,
			BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory, RestSearcher<TRestItem> searcher) {
		// Takes the resource and the permission target from the entity.
		this.init(entity.getSatResource(), entity.getSatEntity().getPermissionTarget(), restItemClass, converter, configFactory, searcher);
	}

	public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity, Class<TRestItem> restItemClass,
			RestFieldConverter<TCRUDKey, String> keyConverter, RestItemConverter<TCRUDItem, TRestItem> converter,
			BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory, RestSearcher<TRestItem> searcher) {
		this.init(entity.getSatResource(), entity.getSatEntity().getPermissionTarget(), restItemClass, keyConverter, converter, configFactory, searcher);
	}

	/**
	 * takes the key converter from the CrudMapping annotation of the rest item's "id" field
	 */
	public void init(SatResource satResource, SatPermissionTarget permissionTarget, Class<TRestItem> restItemClass,
			RestItemConverter<TCRUDItem, TRestItem> converter,
			BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory,
			RestSearcher<TRestItem> searcher) {
		try {
			// getDeclaredField sees only fields declared on this exact class, so an id field
			// inherited from a superclass leads to the no-id-field error.
			CrudMapping anno = restItemClass.getDeclaredField("id").getAnnotation(CrudMapping.class);
			if (anno == null) {
				throw new RuntimeException(String.format(MSG_REST_ITEM_HAS_NO_CONVERTER_AT_ID_FIELD, restItemClass.getSimpleName()));
			}
			@SuppressWarnings("unchecked")
			RestFieldConverter<TCRUDKey, String> keyConverter = ((RestFieldConverter<TCRUDKey, String>) ReflectionUtils.newInstance(anno.converter()));
			init(satResource, permissionTarget, restItemClass, keyConverter, converter, configFactory, searcher);
		} catch (NoSuchFieldException | SecurityException e) {
			throw new RuntimeException(String.format(MSG_REST_ITEM_HAS_NO_ID_FIELD, restItemClass.getSimpleName()), e);
		}
	}

	public void init(SatResource satResource, SatPermissionTarget permissionTarget, Class<TRestItem> restItemClass,
			RestFieldConverter<TCRUDKey, String> keyConverter, RestItemConverter<TCRUDItem, TRestItem> converter,
			BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory,
			RestSearcher<TRestItem> searcher) {
		this.log = LOG.createSubLogger(satResource);
		this.satResource = satResource;
		this.permissionTarget = permissionTarget;
		this.configFactory = configFactory;
		this.restItemClass = restItemClass;
		this.converter = converter;
		// Only the convertFromRest direction is kept, because the class needs nothing except
		// string-to-key conversion.
		this.keyConverter = keyConverter::convertFromRest;
		this.searcher = searcher;
		this.crud2RestFieldNameMapper = new Crud2RestFieldNameMapper(restItemClass);
		// A changed retry count takes effect within five minutes of the change.
		this.patchRetriesCount = new CachedValue<>(TimeUnit.MINUTES.toMillis(5), () -> {
			return vccConfig.getIntProperty(CFG_PATCH_RETRIES_COUNT, DEF_RETRY_COUNT_ON_CONCURRENT_MODIFICATION);
		});
	}
	
	public RestItemConverter<TCRUDItem, TRestItem> getConverter() {
		return converter;
	}

	/**
	 * sets actions that are allowed within batch operation.
	 * @param allowedActions allowed actions
	 */
	public void setAllowedActions(Set<BatchAction> allowedActions) {
		// The set is stored as passed and replaces the default of all actions.
		this.allowedActions = allowedActions;
	}

	@VisibleForTesting
	void setComponentFactory(SeamComponentFactory componentFactory) {
		this.componentFactory = componentFactory;
	}

	@VisibleForTesting
	void setCrud2RestFieldNameMapper(Crud2RestFieldNameMapper crud2RestFieldNameMapper) {
		this.crud2RestFieldNameMapper = crud2RestFieldNameMapper;
	}

	@VisibleForTesting
	void setSearcher(RestSearcher<TRestItem> searcher) {
		this.searcher = searcher;
	}

	@VisibleForTesting
	void setVccConfig(VccConfig vccConfig) {
		this.vccConfig = vccConfig;
	}

	@VisibleForTesting
	void setPermissionTarget(SatPermissionTarget permissionTarget) {
		this.permissionTarget = permissionTarget;
	}

	/**
	 * Seam calls this when the component is destroyed; it only logs, through the static logger.
	 */
	@Destroy
	public void destroy() {
		LOG.entering(Level.INFO, "destroy");
	}

	/**
	 * When a permission target is set, the decision belongs to LoggedInUser; when there is none,
	 * any logged-in identity passes and an anonymous one is refused.
	 */
	public void checkPermission(SatPermissionAction action) throws UnauthorizedAccessException {
		LoggedInUser loggedInUser = (LoggedInUser) componentFactory.create(LoggedInUser.class);
		if (this.permissionTarget != null) {
			loggedInUser.checkPermission(this.permissionTarget, action);
		} else if (!loggedInUser.getIdentity().isLoggedIn()) {
			throw new UnauthorizedAccessException();
		}

	}

	/**
	 * the impl is transaction-less.
	 */
	public QueryResultItem<TRestItem> select(UriInfo uri) throws KnownException {
		// Runs without a transaction and passes the raw query parameters to the searcher.
		log.entering(Level.INFO, "select", uri.getQueryParameters());
		checkPermission(SatPermissionAction.VIEW);
		if (searcher == null) {
			throw new KnownException(MSG_UNSUPPORTED_OPERATION);
		}
		return searcher.search(uri.getQueryParameters());
	}

	public TRestItem create(TRestItem item) throws KnownException {
		log.entering(Level.INFO, "create", item);
		// Any id sent by the client is dropped before conversion, so the handler decides the new
		// key.
		item.setId(null);
		checkPermission(SatPermissionAction.CREATE);
		return single(BatchAction.CREATE, item);
	}

	public TRestItem read(String id) throws KnownException {
		log.entering(Level.INFO, "read", id);
		checkPermission(SatPermissionAction.VIEW);
		// The READ action receives a REST item that carries nothing but the id.
		return single(BatchAction.READ, createRestItemWithId(id));
	}

	public TRestItem update(String id, TRestItem item) throws KnownException {
		log.entering(Level.INFO, "update", id, item);
		checkPermission(SatPermissionAction.UPDATE);
		// Objects.equals lets two nulls pass here; doUpdate then rejects the null id. Example: a
		// path id of "5" with a payload id of "6" fails here.
		if (!Objects.equals(item.getId(), id)) {
			throw KnownException.createFmt(MSG_ID_MISSMATCH, item.getId(), satResource, id);
		}
		return single(BatchAction.UPDATE, item);
	}

	public TRestItem patch(String id, PatchRestItem item) throws KnownException {
		log.entering(Level.INFO, "patch", id, item);
		checkPermission(SatPermissionAction.UPDATE);
		Collection<PatchFieldItem> fields = patchConverter.convert(item.getFields());
		// Blank field names are rejected before any transaction is opened.
		if (fields != null && fields.stream().map(PatchFieldItem::getFieldName).anyMatch(StringUtils::isBlank)) {
			throw new KnownException(MSG_FIELDNAME_IS_REQUIRED);
		}
		// Counts optimistic lock failures across attempts, and each attempt opens a fresh
		// transaction.
		int tries = 0;
		while (true) {
			try (Transaction tx = configFactory.createTransaction()) {
				try {
					tx.begin();
					@SuppressWarnings("unchecked")
					CRUDHandlerWrapper<TCRUDItem, TCRUDKey> handler = new CRUDHandlerWrapper<>(
							((BehaviorFactory<TCRUDItem, TCRUDKey, Transaction>) this.configFactory).createCRUDHandler(tx));
					// The patch is applied to a REST copy of the current stored state, not to the
					// client's payload.
					TRestItem existingItem = converter.convertToRest(handler.read(keyConverter.apply(id)));
					// With no fields, the current state is returned without a commit, and the
					// try-with-resources block still closes the transaction.
					if (fields == null || fields.isEmpty()) {
						return existingItem;
					}
					this.patch(existingItem, fields);
					// doUpdate checks the UPDATE permission again, validates, writes and re-reads
					// the item.
					TRestItem result = doUpdate(handler, existingItem);
					tx.commit();
					// After-actions run only after a successful commit, so a rolled-back attempt
					// triggers none of them.
					performAfterActions(handler.getAfterActions());
					return result;
				} catch (RuntimeException e) {
					// Every RuntimeException from the attempt passes through EjbExceptionHandler
					// before it leaves.
					throw ejbExceptionHandler.handle(satResource.name(), e);
				}
			} catch (OptimisticLockException e) {
				// Only patches without an entity version are retried; a versioned patch reports
				// the conflict to the caller.
				if (item.getEntityVersion() != null) {
					LOG.info("rethrow OptimisticLockException as is as entity-version is explicitly specified");
					throw e;
				}
				tries++;
				// With the default limit of 2, the failures give tries of 1, 2 and then 3, and the
				// third one throws.
				if (tries > patchRetriesCount.get()) {
					throw new SystemIsHighlyLoadedException(e);
				}
				log.info("retry " + tries + " to patch because of concurrent modification", e);
			}
		}
	}

	/**
	 *
	 * @param id of the item to be removed
	 */
	public void delete(String id) throws KnownException {
		log.entering(Level.INFO, "delete", id);
		checkPermission(SatPermissionAction.DELETE);
		single(BatchAction.DELETE, createRestItemWithId(id));
	}

	public BatchResult<TRestItem> batch(BatchItems<TRestItem> items) throws KnownException {
		log.entering(Level.INFO, "batch", items);
		// The whole payload is validated before any transaction begins, and field names are
		// reported unchanged.
		val validator = (CRUDItemHibernateValidator) componentFactory.create(CRUDItemHibernateValidator.class);
		validator.validate(items, java.util.function.Function.identity());
		// The transaction mode comes from the request.
		return batch(configFactory, items.getTransactionMode(), items.getItems());
	}


	/**
	 * Also callable with an outside handler; a null id gives KnownException, and a bad or unknown
	 * id gives ResourceNotFoundException.
	 */
	public TRestItem doRead(CRUDHandler<TCRUDItem, TCRUDKey> handler, String id) throws KnownException {
		this.checkPermission(SatPermissionAction.VIEW);
		this.checkIfIdIsNotNull(id);
		return (TRestItem) this.log.exitAndReturn(Level.INFO, "read", this
				.converter.convertToRest(findCrudItem(handler, id)));
	}
	
	public TRestItem doCreate(CRUDHandler<TCRUDItem, TCRUDKey> handler, TRestItem item) throws KnownException {
		this.checkPermission(SatPermissionAction.CREATE);
		// The handler supplies the new CRUD item, and the REST fields are copied onto it.
		TCRUDItem itemToCreate = handler.prepareNewItem();
		this.converter.convertFromRest(item, itemToCreate);
		((CRUDItemHibernateValidator) this.componentFactory.create(CRUDItemHibernateValidator.class))
			.validate(itemToCreate, this.crud2RestFieldNameMapper::crudToRest);
		// Trimming runs after validation, so validators see the untrimmed strings.
		itemToCreate.trimStringFields();
		TCRUDKey itemId = (TCRUDKey) handler.create(itemToCreate);
		// The EJB cache is flushed before the created row is read back.
		flushAutoGeneratedEntityVersionCachedByEjbContainer();
		// The item is read back by the key the handler returned, so the response shows the stored
		// values.
		TCRUDItem createdItem = (TCRUDItem) handler.read(itemId);
		handler.afterCreate(createdItem);
		return (TRestItem) this.converter.convertToRest(createdItem);
	}

	public TRestItem doUpdate(CRUDHandler<TCRUDItem, TCRUDKey> handler, TRestItem item) throws KnownException {
		this.checkPermission(SatPermissionAction.UPDATE);
		checkIfIdIsNotNull(item.getId());
		// Loads the stored item, so updating a missing id raises ResourceNotFoundException instead
		// of creating a row.
		TCRUDItem itemToUpdate = this.findCrudItem(handler, item.getId());
		this.converter.convertFromRest(item, itemToUpdate);
		((CRUDItemHibernateValidator) this.componentFactory.create(CRUDItemHibernateValidator.class))
			.validate(itemToUpdate, this.crud2RestFieldNameMapper::crudToRest);
		itemToUpdate.trimStringFields();
		// The value returned by update is passed to afterUpdate together with the item read back
		// afterwards.
		TCRUDItem itemBeforeUpdate = (TCRUDItem) handler.update(itemToUpdate);
		flushAutoGeneratedEntityVersionCachedByEjbContainer();
		TCRUDItem itemAfterUpdate = (TCRUDItem) handler.read(this.keyConverter.apply(item.getId()));
		handler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);
		return (TRestItem) this.converter.convertToRest(itemAfterUpdate);
	}
	
	/**
	 * findCrudItem serves only as an existence check, so a missing id raises
	 * ResourceNotFoundException before anything is deleted.
	 */
	public void doDelete(CRUDHandler<TCRUDItem, TCRUDKey> handler, String id) throws KnownException {
		this.checkPermission(SatPermissionAction.DELETE);
		checkIfIdIsNotNull(id);
		this.findCrudItem(handler, id);
		handler.beforeDelete(this.keyConverter.apply(id));
		// afterDelete receives whatever delete returns.
		handler.afterDelete(handler.delete(this.keyConverter.apply(id)));
	}

	public void setConfigFactory(BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory) {
		this.configFactory = configFactory;
	}

	/**
	 * Flushes EjbCacheController so that the read-back that follows comes after the flush.
	 */
	private void flushAutoGeneratedEntityVersionCachedByEjbContainer() {
		((EjbCacheController) this.componentFactory.create(EjbCacheController.class)).flush();
	}

	private TRestItem single(BatchAction action, TRestItem item) throws KnownException {
		// A one-item batch has no reference id.
		Collection<BatchItem<TRestItem>> items = Collections.singleton(new BatchItem<TRestItem>(action, null, item));
		try {
			// In ALL_OR_NOTHING mode a failure throws instead of being recorded, so a normal
			// return carries exactly one success.
			return batch(configFactory, TransactionMode.ALL_OR_NOTHING, items).getSuccesses().iterator().next().getItem(); // should be one resp
		} catch (BatchItemProcessException e) {
			// Unwraps the batch wrapper so callers see the KnownException the action threw.
			throw e.getKnownCause();
		}
	}

	private <T extends Transaction> BatchResult<TRestItem> batch(BehaviorFactory<TCRUDItem, TCRUDKey, T> configFactory,
			TransactionMode transactionMode, Collection<BatchItem<TRestItem>> items) throws KnownException {
		// Every mode except PER_ITEM shares one transaction across all items.
		boolean isOneTx = (transactionMode != TransactionMode.PER_ITEM);
		val success = new ArrayList<BatchResultSuccess<TRestItem>>();
		val failures = new ArrayList<BatchResultFailure>();
		// After-actions from all items are gathered here and run only after the outer transaction
		// has been committed and closed.
		val afterits = new ArrayList<CRUDHandlerWrapper.AfterAction>();
		// soloTx holds a real transaction only in shared mode, and multiTx only in per-item mode,
		// so exactly one of the two is live for each item.
		try (ConditionalTransaction<T> soloTx = beginConditionalTransaction(isOneTx)) {
			for (BatchItem<TRestItem> batchItem : items) {
				try (ConditionalTransaction<T> multiTx = beginConditionalTransaction(!isOneTx)) {
					try {
						// Uses the shared transaction when there is one; otherwise it uses the
						// per-item one, which is then always present.
						val tx = soloTx.getTransaction().orElseGet(() -> multiTx.getTransaction().get());
						val handler = new CRUDHandlerWrapper<>(configFactory.createCRUDHandler(tx));
						// The action is checked inside the transaction; in shared mode a
						// prohibited action stops the whole batch.
						if (!allowedActions.contains(batchItem.getAction())) {
							throw KnownException.createFmt(MSG_PROHIBITED_ACTION, batchItem.getAction(), allowedActions);
						}
						TRestItem result = batchItem.getAction().execute(handler, this, batchItem.getItem());
						// Commits the item's own transaction in per-item mode and does nothing in
						// shared mode.
						multiTx.commit();
						success.add(new BatchResultSuccess<TRestItem>(batchItem.getRefId(), result));
						// After-actions are kept only for items whose work succeeded.
						afterits.addAll(handler.getAfterActions());
					} catch (RuntimeException e) {
						throw ejbExceptionHandler.handle(satResource.name(), e);
					}
				} catch (KnownException | RuntimeException e) {
					// In shared mode the first failure leaves the loop, so soloTx is closed
					// without a commit: runtime errors are rethrown as they are, and
					// KnownException is wrapped together with the item's reference id.
					if (isOneTx) {
						if (RuntimeException.class.isAssignableFrom(e.getClass())) {
							throw e;
						} else {
							throw new BatchItemProcessException(batchItem.getRefId(), (KnownException) e);
						}
					} else {
						// In per-item mode the failure is logged and recorded with its message,
						// and the remaining items still run.
						log.warn(e);
						failures.add(new BatchResultFailure(batchItem.getRefId(), e.getMessage()));
					}
				}
			}
			// One commit covers every item in shared mode; in per-item mode it does nothing.
			soloTx.commit();
		}
		performAfterActions(afterits);
		return new BatchResult<>(success, failures);
	}

	/**
	 * runs the collected after-actions, logging their failures, then performs the post-commit actions
	 *
	 * @param afterActions actions that should be performed after commit
	 */
	private void performAfterActions(Collection<CRUDHandlerWrapper.AfterAction> afterActions) {
		// A failing after-action is logged and does not stop the rest or the post-commit actions.
		for (CRUDHandlerWrapper.AfterAction action : afterActions) {
			try {
				action.run();
			} catch (KnownException | RuntimeException e) {
				log.warn(e);
			}
		}
		((PostCommitActions) componentFactory.create(PostCommitActions.class)).perform();
	}

	private void patch(TRestItem existingItem, Collection<PatchFieldItem> patchfields) throws KnownException {
		for (PatchFieldItem patchField : patchfields) {
			// A field without an operator is treated as SET.
			PatchOperator operator = Optional.ofNullable(patchField.getOperator()).orElse(PatchOperator.SET);
			FieldHolder fieldHolder = getFieldInfo(existingItem, patchField.getFieldName());
			// The patch function is chosen by the field's declared type; null means that type
			// cannot be patched.
			PatchOperatorFunction patchFunction = PatchOperator.getPatchFunction(fieldHolder.getType());
			if (patchFunction == null) {
				throw KnownException.createFmt(MSG_NOT_PATCHABLE_FIELD, patchField.getFieldName());
			}
			// Combines the current value and the patch value under the operator, then writes the
			// result back into the owner object.
			Object newValue = patchFunction.apply(operator, fieldHolder.getValue(), patchField.getValue());
			fieldHolder.setValue(newValue);
		}
	}

	/**
	 * resolves a dot-separated field path, creating missing intermediate objects on the way
	 */
	private FieldHolder getFieldInfo(TRestItem existingItem, String fieldName) throws KnownException {
		Object fieldOwner = null;
		Field field = null;
		// Example "address.city": the first step finds address on the item; if it is null, the
		// second step creates it with a no-arg constructor, stores it on the item and then finds
		// city on it. The result pairs city with that address object.
		String[] fieldsChain = fieldName.split("\\.");
		Class fieldClass = restItemClass;
		Object fieldValue = existingItem;
		try {
			for (String subfield : fieldsChain) {
				if (fieldValue == null) {
					// The new intermediate object is set on the item before the next segment is
					// resolved, so it stays even if a later segment turns out to be unknown.
					fieldValue = fieldClass.newInstance();
					field.set(fieldOwner, fieldValue);
				}
				fieldOwner = fieldValue;
				// Segments are looked up by their JSON names, and the error message shows the full
				// dotted path.
				field = new JsonFieldNameProvider(fieldClass).getFieldByJson(subfield).orElseThrow(() -> KnownException.createFmt(MSG_UNKNOWN_FIELD, fieldName));
				// Private fields need to be made accessible for reflective reads and writes.
				field.setAccessible(true);
				fieldClass = field.getType();
				fieldValue = field.get(fieldValue);
			}
		} catch (IllegalAccessException | InstantiationException e) {
			throw new RuntimeException(e);
		}
		// Only the last field in the path is checked; a field without the annotation is patchable,
		// and only a value of false blocks it.
		Patchable patchable = field.getAnnotation(Patchable.class);
		if (patchable != null && !patchable.value()) {
			throw KnownException.createFmt(MSG_NOT_PATCHABLE_FIELD, fieldName);
		}

		return new FieldHolder(field, fieldOwner);
	}

	private TRestItem createRestItemWithId(String id) {
		// The REST item class must be instantiable by ReflectionUtils.
		TRestItem item = ReflectionUtils.newInstance(restItemClass);
		item.setId(id);
		return item;
	}

	/**
	 * The transaction begins at once when one is required; otherwise begin does nothing.
	 */
	private <T extends Transaction> ConditionalTransaction<T> beginConditionalTransaction(boolean transactionRequired) {
		val result = new ConditionalTransaction<T>(transactionRequired, configFactory::createTransaction);
		result.begin();
		return result;
	}

	private void checkIfIdIsNotNull(String id) throws KnownException {
		if (id == null) {
			throw KnownException.createFmt(MSG_ID_CAN_NOT_BE_NULL, satResource);
		}
	}

	/**
	 * A key that fails to convert and a row that is absent both become ResourceNotFoundException
	 * for the id.
	 */
	private TCRUDItem findCrudItem(CRUDHandler<TCRUDItem, TCRUDKey> handler, String id) throws KnownException {
		TCRUDKey key;
		try {
			key = keyConverter.apply(id);
		} catch (KnownException e) {
			throw new ResourceNotFoundException(id, satResource, e);
		}
		try {
			return handler.read(key);
		} catch (DBObjectNotFoundException e) {
			throw new ResourceNotFoundException(id, satResource, e);
		}
	}

	@AllArgsConstructor
	private static class FieldHolder {

		@Getter
		private final Field field;
		@Getter
		private final Object fieldOwner;

		public Class getType() {
			return field.getType();
		}

		public Object getValue() {
			try {
				return field.get(fieldOwner);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		public void setValue(Object value) {
			try {
				field.set(fieldOwner, value);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * Wraps a transaction that may be absent, so that both batch modes share one
	 * try-with-resources layout; every operation does nothing when there is no transaction.
	 */
	private static class ConditionalTransaction<T extends Transaction> implements AutoCloseable {

		private final T tx;

		ConditionalTransaction(boolean transactionRequired, Supplier<T> factory) {
			// The factory is called only when a transaction is required.
			this.tx = transactionRequired ? factory.get() : null;
		}

		public Optional<T> getTransaction() {
			return Optional.ofNullable(tx);
		}

		public void begin() {
			if (tx != null) {
				tx.begin();
			}
		}

		public void commit() {
			if (tx != null) {
				tx.commit();
			}
		}

		@Override
		public void close() {
			if (tx != null) {
				tx.close();
			}
		}
	}

}
