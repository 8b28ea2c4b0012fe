/*
 * Exposes create, read, update, delete, patch, search and batch operations for one object type
 * over REST items, converting them to and from CRUD items and checking the caller's permission
 * before each step. Each single operation is wrapped as a one-item batch in ALL_OR_NOTHING mode,
 * so every write goes through the same transaction and error handling path in the private batch
 * method. Patch reads the stored item, changes individual fields by reflection through their JSON
 * names, then runs the normal update path, retrying on optimistic-lock conflicts. After-actions
 * gathered from handlers, and then PostCommitActions, run only once the transaction has been
 * committed and closed. An init overload must run before any operation, since it sets the
 * sub-logger, converter, searcher and retry setting.
 */
package com.syratec.sat.rest;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.EjbCacheController;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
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
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.ws.rs.core.UriInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.Destroy;

/**
 * @param <TKey> тип поля id
 */
@SuppressWarnings("unchecked")
public class RestCRUD<TCRUDItem extends CRUDItem<TKey>, TRestItem extends IRestItem<TKey>, TKey>  {

    /**
     * Class-wide logger; each instance logs through its own sub-logger in the log field, built
     * from it in init.
     */
    private static final Logger LOG = new Logger(RestCRUD.class);

    /**
     * Key looked up in vccConfig for how many extra patch attempts follow an optimistic-lock
     * conflict.
     */
    static final String CFG_PATCH_RETRIES_COUNT = "patchRetriesCount";

    /**
     * Format arguments, in order: the id found in the payload, the object type, and the id from
     * the request.
     */
    static final String MSG_ID_MISSMATCH = "%s is passed in payload as id of %s while %s was expected";
    static final String MSG_UNSUPPORTED_OPERATION = "operation isn't supported";
    private static final String MSG_UNKNOWN_FIELD = "Unknown filed name \"%s\"";
    private static final String MSG_NOT_PATCHABLE_FIELD = "Field \"%s\" isn't patchable";
    static final String MSG_FIELDNAME_IS_REQUIRED = "\"fieldName\" can't be null or blank";
    static final String MSG_PROHIBITED_ACTION = "Action %s is prohibited. Allowed actions are: %s";
    static final String MSG_ID_CAN_NOT_BE_NULL = "id of %s can not be null";

    /**
     * Used when the configuration has no patchRetriesCount; 2 means up to three patch attempts in
     * total.
     */
    private static final int DEF_RETRY_COUNT_ON_CONCURRENT_MODIFICATION = 2;

    /**
     * Set only in init, so every operation that logs through it needs init to have run first.
     */
    private Logger log;

    private String objectType;

    private SatPermissionTarget permissionTarget;
    private Class<TRestItem> restItemClass;
    private RestItemConverter<TCRUDItem, TRestItem> converter;
    private PatchFieldItemConverter patchConverter = new PatchFieldItemConverter();
    private EjbExceptionHandler ejbExceptionHandler = new EjbExceptionHandler();
    private VccConfig vccConfig = new VccConfig(RestCRUD.class.getName());
    /**
     * Built in init with a five-minute lifetime, so a changed retry count takes effect within five
     * minutes.
     */
    private CachedValue<Integer> patchRetriesCount;

    /**
     * Looks up Seam components such as LoggedInUser and the validator on each call; tests replace
     * it through setComponentFactory.
     */
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    /**
     * Supplies transactions and CRUD handlers bound to a given transaction for both the batch path
     * and patch.
     */
    private BehaviorFactory<TCRUDItem, TKey, ?> configFactory;
    /**
     * May be null, in which case select reports the operation as unsupported.
     */
    private RestSearcher<TRestItem> searcher;
    /**
     * Every BatchAction is allowed by default; the private batch method rejects any item whose
     * action is not in this set.
     */
    private Set<BatchAction> allowedActions = EnumSet.allOf(BatchAction.class);

    /**
     * Turns CRUD field names in validation errors into the field names of the REST item class.
     */
    private Crud2RestFieldNameMapper crud2RestFieldNameMapper;

    /**
     * Builds the searcher from the entity, the CRUD item factory and the converter's
     * convertToRest, using the searcher's default field naming.
     */
    public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity,
                              Class<TRestItem> restItemClass,
                              RestItemConverter<TCRUDItem, TRestItem> converter,
                              BehaviorFactory<TCRUDItem, TKey, ?> configFactory,
                              Function<TLocal, TCRUDItem> crudItemFactory) {
        init(entity, restItemClass, converter, configFactory,
                new RestSearcher<>(entity, crudItemFactory, converter::convertToRest, restItemClass));
    }

    /**
     * Same as the overload above, but the searcher also receives a map from REST field names to
     * EJB field names.
     */
    public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity,
                              Class<TRestItem> restItemClass,
                              RestItemConverter<TCRUDItem, TRestItem> converter,
                              BehaviorFactory<TCRUDItem, TKey, ?> configFactory,
                              Function<TLocal, TCRUDItem> crudItemFactory,
                              Map<String, String> restFieldNameToEjbFieldName) {
        init(entity, restItemClass, converter, configFactory,
                new RestSearcher<>(entity, crudItemFactory, converter::convertToRest,
                        restFieldNameToEjbFieldName, restItemClass));
    }

    /**
     * Takes the object type and permission target from the entity, so entities without a
     * permission target fall back to a login-only check.
     */
    public <TLocal> void init(IEntity<? extends QLExecutor, TLocal, ?> entity,
                              Class<TRestItem> restItemClass,
                              RestItemConverter<TCRUDItem, TRestItem> converter,
                              BehaviorFactory<TCRUDItem, TKey, ?> configFactory,
                              RestSearcher<TRestItem> searcher) {
        init(entity.getObjectType(), entity.getSatEntity().getPermissionTarget(), restItemClass, converter, configFactory, searcher);
    }

    public void init(String objectType,
                     SatPermissionTarget permissionTarget,
                     Class<TRestItem> restItemClass,
                     RestItemConverter<TCRUDItem, TRestItem> converter,
                     BehaviorFactory<TCRUDItem, TKey, ?> configFactory,
                     RestSearcher<TRestItem> searcher) {
        // Sub-logger name is the object type with spaces turned into underscores and uppercased,
        // e.g. "sales order" becomes "SALES_ORDER".
        this.log = LOG.createSubLogger(StringUtils.replaceChars(objectType, ' ', '_').toUpperCase());
        this.objectType = objectType;
        this.permissionTarget = permissionTarget;
        this.configFactory = configFactory;
        this.restItemClass = restItemClass;
        this.converter = converter;
        this.searcher = searcher;
        crud2RestFieldNameMapper = new Crud2RestFieldNameMapper(restItemClass);
        // Five minutes is 300000 ms; the supplier reads the config only when the cached value has
        // expired.
        patchRetriesCount = new CachedValue<>(TimeUnit.MINUTES.toMillis(5), () ->
                vccConfig.getIntProperty(CFG_PATCH_RETRIES_COUNT, DEF_RETRY_COUNT_ON_CONCURRENT_MODIFICATION));
    }

    public String getObjectType() {
        return objectType;
    }

    public RestItemConverter<TCRUDItem, TRestItem> getConverter() {
        return converter;
    }

    public void setAllowedActions(Set<BatchAction> allowedActions) {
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

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
    }

    /**
     * With a permission target the check goes to LoggedInUser for that target and action; without
     * one, any logged-in identity passes and anyone else gets UnauthorizedAccessException.
     */
    public void checkPermission(SatPermissionAction action) throws UnauthorizedAccessException {
        LoggedInUser loggedInUser = componentFactory.create(LoggedInUser.class);
        if (permissionTarget != null) {
            loggedInUser.checkPermission(permissionTarget, action);
        } else {
            if (!loggedInUser.getIdentity().isLoggedIn()) {
                throw new UnauthorizedAccessException();
            }
        }

    }

    /**
     * The VIEW check runs before the searcher null check, so an unauthorized caller gets
     * UnauthorizedAccessException even when searching is unsupported.
     */
    public QueryResultItem<TRestItem> select(UriInfo uri) throws KnownException {
        log.entering(Level.INFO, "select", uri.getQueryParameters());

        checkPermission(SatPermissionAction.VIEW);

        if (searcher == null) {
            throw new KnownException(MSG_UNSUPPORTED_OPERATION);
        }
        return searcher.search(uri.getQueryParameters());
    }

    public TRestItem create(TRestItem item) throws KnownException {
        log.entering(Level.INFO, "create", item);
        checkPermission(SatPermissionAction.CREATE);
        return single(BatchAction.CREATE, item);
    }

    /**
     * The READ action receives a fresh REST item carrying only the id, since doRead needs nothing
     * else.
     */
    public TRestItem read(TKey id) throws KnownException {
        log.entering(Level.INFO, "read", id);

        checkPermission(SatPermissionAction.VIEW);

        return single(BatchAction.READ, createRestItemWithId(id));
    }

    public TRestItem update(TKey id, TRestItem item) throws KnownException {
        log.entering(Level.INFO, "update", new Object[]{id, item});
        checkPermission(SatPermissionAction.UPDATE);

        // Objects.equals lets a null payload id match a null path id; doUpdate then rejects the
        // null id. With path id 5 and payload id 7 the call fails before any transaction starts.
        if (!Objects.equals(item.getId(), id)) {
            throw KnownException
                    .createFmt(MSG_ID_MISSMATCH, item.getId(), objectType, id);
        }

        return single(BatchAction.UPDATE, item);
    }

    /**
     * Each loop pass opens its own transaction, reloads the item, applies the fields and updates
     * it. On OptimisticLockException the loop retries unless the client sent an entity version.
     * With the default of 2: i=0 fails and 1<=2 retries, i=1 fails and 2<=2 retries, i=2 fails and
     * 3>2 throws SystemIsHighlyLoadedException. A later attempt starts from a fresh read and keeps
     * nothing from the earlier one.
     */
    @SuppressWarnings("squid:S3776")
    //NOTE:
    // 2-nd attempt don't read or get values from first one (eg createdDate, etc)
    // but we add log about it
    public TRestItem patch(TKey id, PatchRestItem item) throws KnownException {
        log.entering(Level.INFO, "patch", new Object[]{id, item});
        checkPermission(SatPermissionAction.UPDATE);

        Collection<PatchFieldItem> fields = patchConverter.convert(item.getFields());
        // A null field list skips the blank-name check; both null and empty lists later return the
        // stored item unchanged.
        if (fields != null) {
            if (fields.stream()
                    .map(PatchFieldItem::getFieldName)
                    .anyMatch(StringUtils::isBlank)) {
                throw new KnownException(MSG_FIELDNAME_IS_REQUIRED);
            }
        }

        // The loop has no exit condition; it ends only by returning a result or throwing.
        for (int i = 0; ; i++) {
            // The try-with-resources closes the transaction on every exit, including the early
            // return for an empty patch, which never commits.
            try (Transaction tx = configFactory.createTransaction()) {
                try {
                    tx.begin();

                    @SuppressWarnings("PMD.CloseResource")
                    //closed down the stack in tx.close
                    CRUDHandlerWrapper<TCRUDItem, TKey> handler
                            = new CRUDHandlerWrapper<>(((BehaviorFactory) configFactory).createCRUDHandler(tx));
                    // The read happens inside this attempt's transaction, so a retry patches the
                    // state that won the concurrent modification.
                    TRestItem existingItem = converter.convertToRest(handler.read(id));

                    // nothing to patch: return the current state without committing
                    if (fields == null || fields.isEmpty()) {
                        return existingItem;
                    }
                    // Mutates existingItem in place; doUpdate then copies it onto a freshly read
                    // CRUD item and validates it.
                    patch(existingItem, fields);
                    TRestItem patchedItem = doUpdate(handler, existingItem);

                    tx.commit();
                    // After-actions run only after a successful commit, never for a failed
                    // attempt.
                    performAfterActions(handler.getAfterActions());
                    return patchedItem;
                } catch (RuntimeException e) {
                    // Converted runtime exceptions leave the inner try; only an
                    // OptimisticLockException reaching the outer catch leads to a retry.
                    throw ejbExceptionHandler.handle(objectType, e);
                }
            } catch (OptimisticLockException e) {
                // An explicit entity version ties the patch to that exact version, so a retry
                // against a newer version is not attempted.
                if (item.getEntityVersion() != null) {
                    LOG.info("rethrow OptimisticLockException as is as entity-version is explicitly specified");
                    throw e;
                } else if (i + 1 <= patchRetriesCount.get().intValue()) {
                    log.info("retry " + (i + 1) + " to patch because of concurrent modification", e);
                } else {
                    throw new SystemIsHighlyLoadedException(e);
                }
            }
        }
    }

    public void delete(TKey id) throws KnownException {
        log.entering(Level.INFO, "delete", id);

        checkPermission(SatPermissionAction.DELETE);

        // The DELETE action gets an item carrying only the id, and its result is discarded.
        single(BatchAction.DELETE, createRestItemWithId(id));
    }

    public BatchResult<TRestItem> batch(BatchItems<TRestItem> batchItems) throws KnownException {
        log.entering(Level.INFO, "batch", batchItems);

        // The whole request is validated before any transaction starts; CRUD-to-REST name mapping
        // is not needed here, hence the identity function.
        componentFactory.create(CRUDItemHibernateValidator.class)
                .validate(batchItems, Function.identity());
        return batch(configFactory, batchItems.getTransactionMode(), batchItems.getItems());
    }

    /**
     * Called from batch actions with a handler bound to the batch transaction; the permission is
     * checked again here because this method is public.
     */
    public TRestItem doRead(CRUDHandler<TCRUDItem, TKey> handler,
                            TKey id)
            throws KnownException {
        checkPermission(SatPermissionAction.VIEW);
        checkIfIdIsNotNull(id);

        return log.exitAndReturn(Level.INFO, "read",
                converter.convertToRest(handler.read(id)));
    }

    /**
     * Copies the REST values onto the blank item from prepareNewItem, trims strings so validation
     * sees the stored form, and reports validation errors under REST field names.
     */
    public TRestItem doCreate(CRUDHandler<TCRUDItem, TKey> handler,
                              TRestItem item) throws KnownException {
        checkPermission(SatPermissionAction.CREATE);

        TCRUDItem itemToCreate = handler.prepareNewItem();
        converter.convertFromRest(item, itemToCreate);

        itemToCreate.trimStringFields();
        componentFactory.create(CRUDItemHibernateValidator.class)
                .validate(itemToCreate, crud2RestFieldNameMapper::crudToRest);

        TKey itemId = handler.create(itemToCreate);

        // The EJB cache is flushed before the re-read so the returned item carries the entity
        // version generated by the create.
        flushAutoGeneratedEntityVersionCachedByEjbContainer();

        // Re-reading by the new id returns server-filled values, which afterCreate and the
        // response both use.
        TCRUDItem createdItem = handler.read(itemId);

        handler.afterCreate(createdItem);

        return converter.convertToRest(createdItem);
    }

    /**
     * Overlays the REST values on the stored CRUD item, so it is read first; update returns the
     * state before the change, and the re-read after the flush gives the state after it.
     */
    public TRestItem doUpdate(CRUDHandler<TCRUDItem, TKey> handler,
                              TRestItem item) throws KnownException {
        checkPermission(SatPermissionAction.UPDATE);
        checkIfIdIsNotNull(item.getId());

        TCRUDItem itemToUpdate = handler.read(item.getId());
        converter.convertFromRest(item, itemToUpdate);

        itemToUpdate.trimStringFields();
        componentFactory.create(CRUDItemHibernateValidator.class)
                .validate(itemToUpdate, crud2RestFieldNameMapper::crudToRest);

        TCRUDItem itemBeforeUpdate = handler.update(itemToUpdate);

        flushAutoGeneratedEntityVersionCachedByEjbContainer();

        TCRUDItem itemAfterUpdate = handler.read(item.getId());

        // afterUpdate receives both versions so handlers can compare old and new values.
        handler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);

        return converter.convertToRest(itemAfterUpdate);
    }

    public void doDelete(CRUDHandler<TCRUDItem, TKey> handler,
                         TKey id) throws KnownException {
        checkPermission(SatPermissionAction.DELETE);
        checkIfIdIsNotNull(id);

        // beforeDelete runs while the item still exists; afterDelete receives whatever delete
        // returns.
        handler.beforeDelete(id);
        handler.afterDelete(handler.delete(id));
    }

    public void setConfigFactory(BehaviorFactory<TCRUDItem, TKey, ?> configFactory) {
        this.configFactory = configFactory;
    }

    private void flushAutoGeneratedEntityVersionCachedByEjbContainer() {
        componentFactory.create(EjbCacheController.class).flush();
    }

    /**
     * The batch item has a null refId. ALL_OR_NOTHING makes any failure throw, so on return there
     * is exactly one success to take. BatchItemProcessException is unwrapped so single calls see
     * the plain KnownException.
     */
    private TRestItem single(BatchAction action, TRestItem item) throws KnownException {
        Collection<BatchItem<TRestItem>> items = Collections.singleton(new BatchItem<>(action, null, item));
        try {
            return batch(configFactory, TransactionMode.ALL_OR_NOTHING, items)
                    .getSuccesses().iterator().next().getItem();
        } catch (BatchItemProcessException e) {
            //взбрасываем nested KnownException в случае если он был без id
            throw e.getKnownCause();
        }
    }

    /**
     * Any mode other than PER_ITEM means one shared transaction for all items; PER_ITEM gives each
     * item its own. Exactly one of the two conditional transactions holds a real transaction,
     * because their flags are opposite.
     */
    private <T extends Transaction> BatchResult<TRestItem> batch(
            BehaviorFactory<TCRUDItem, TKey, T> configFactory,
            TransactionMode transactionMode,
            Collection<BatchItem<TRestItem>> batchItems) throws KnownException {
        boolean allOrNothing = transactionMode != TransactionMode.PER_ITEM;

        Collection<BatchResultSuccess<TRestItem>> success = new ArrayList<>();
        Collection<BatchResultFailure> failures = new ArrayList<>();

        Collection<CRUDHandlerWrapper.AfterAction> afterActions = new ArrayList<>();

        try (ConditionalTransaction<T> allItemsTx = beginConditionalTransaction(allOrNothing)) {

            for (BatchItem<TRestItem> item : batchItems) {
                try (ConditionalTransaction<T> perItemTx = beginConditionalTransaction(!allOrNothing)) {
                    try {
                        // Uses the shared transaction when present, otherwise the per-item one;
                        // the get cannot fail because one of the two always exists.
                        T tx = allItemsTx.getTransaction().orElseGet(() -> perItemTx.getTransaction().get());

                        @SuppressWarnings("PMD.CloseResource")
                        //closed down the stack in tx.close
                        CRUDHandlerWrapper<TCRUDItem, TKey> handler
                                = new CRUDHandlerWrapper<>(configFactory.createCRUDHandler(tx));

                        // Checked inside the try so that in PER_ITEM mode a prohibited action
                        // becomes a recorded failure rather than aborting the batch.
                        if (!allowedActions.contains(item.getAction())) {
                            throw KnownException.createFmt(MSG_PROHIBITED_ACTION,
                                    item.getAction(), allowedActions);
                        }

                        TRestItem result = item.getAction().execute(handler, this, item.getItem());

                        // Does nothing in all-or-nothing mode; there the shared transaction is
                        // committed only after every item has succeeded.
                        perItemTx.commit();

                        success.add(new BatchResultSuccess<>(item.getRefId(), result));
                        // After-actions are kept only from items that reached this point, and run
                        // after every commit.
                        afterActions.addAll(handler.getAfterActions());
                    } catch (RuntimeException e) {
                        throw ejbExceptionHandler.handle(objectType, e);
                    }
                } catch (KnownException | RuntimeException e) {
                    // In all-or-nothing mode the first failure aborts the loop and the shared
                    // transaction closes uncommitted; a KnownException is wrapped with the item's
                    // refId, while runtime exceptions pass through unwrapped.
                    if (allOrNothing) {
                        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
                            throw e;
                        }
                        throw new BatchItemProcessException(item.getRefId(), (KnownException) e);
                    }

                    // In PER_ITEM mode the failed item's transaction closes uncommitted, its
                    // message is recorded under its refId, and the next item is processed.
                    log.warn(e);
                    failures.add(new BatchResultFailure(item.getRefId(), e.getMessage()));
                }
            }

            allItemsTx.commit();

        }

        // Runs only after the shared transaction is closed, so actions see committed data.
        performAfterActions(afterActions);

        return new BatchResult<>(success, failures);
    }

    /**
     * Each failing after-action is logged and skipped so the rest still run; PostCommitActions
     * runs after all of them.
     */
    private void performAfterActions(Collection<CRUDHandlerWrapper.AfterAction> afterActions) {
        for (CRUDHandlerWrapper.AfterAction action : afterActions) {
            try {
                action.run();
            } catch (KnownException | RuntimeException e) {
                log.warn(e);
            }
        }
        componentFactory.create(PostCommitActions.class).perform();
    }

    @SuppressWarnings("PMD.AvoidRethrowingException")
    private void patch(TRestItem existingItem, Collection<PatchFieldItem> patchfields) throws KnownException {
        // A missing operator defaults to SET; the patch function is picked by the field's declared
        // type, and a type without a function is not patchable.
        for (PatchFieldItem patchField : patchfields) {
            PatchOperator operator = Optional.ofNullable(patchField.getOperator())
                    .orElse(PatchOperator.SET);

            FieldHolder fieldHolder = getFieldInfo(existingItem, patchField.getFieldName());
            PatchOperatorFunction patchFunction = PatchOperator.getPatchFunction(fieldHolder.getType());
            if (patchFunction == null) {
                throw KnownException.createFmt(MSG_NOT_PATCHABLE_FIELD, patchField.getFieldName());
            }
            Object newValue = patchFunction.apply(operator, fieldHolder.getValue(), patchField.getValue());
            fieldHolder.setValue(newValue);
        }
    }

    private FieldHolder getFieldInfo(TRestItem existingItem, String fieldName) throws KnownException {
        Object fieldOwner = null;
        Field field = null;
        // A dotted name such as "address.city" is split into "address" and "city" and resolved one
        // segment at a time against the class of the previous segment.
        String[] fieldsChain = fieldName.split("\\.");
        Class fieldClass = restItemClass;
        Object fieldValue = existingItem;
        try {
            for (String subfield : fieldsChain) {
                // Never true for the first segment unless the item itself is null; a null
                // intermediate object is created from its field type and stored on its owner so a
                // nested leaf can be set.
                if (fieldValue == null) {
                    fieldValue = fieldClass.newInstance();
                    field.set(fieldOwner, fieldValue);
                }
                fieldOwner = fieldValue;
                field = new JsonFieldNameProvider(fieldClass).getFieldByJson(subfield)
                        .orElseThrow(() -> KnownException.createFmt(MSG_UNKNOWN_FIELD, fieldName));
                field.setAccessible(true);
                fieldClass = field.getType();
                fieldValue = field.get(fieldValue);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }

        // Only the leaf field's annotation is checked; a missing annotation means the field is
        // patchable, and only an explicit false blocks it.
        Patchable patchable = field.getAnnotation(Patchable.class);
        if (patchable != null && !patchable.value()) {
            throw KnownException.createFmt(MSG_NOT_PATCHABLE_FIELD, fieldName);
        }
        return new FieldHolder(field, fieldOwner);
    }

    @AllArgsConstructor
    @Getter
    private static class FieldHolder {
        private final Field field;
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

    private TRestItem createRestItemWithId(TKey id) {
        // The item is otherwise empty; only the id is set.
        TRestItem item = ReflectionUtils.newInstance(restItemClass);
        item.setId(id);
        return item;
    }

    private <T extends Transaction> ConditionalTransaction<T> beginConditionalTransaction(boolean transactionRequired) {
        // The transaction is begun as soon as it is created, so callers receive one that is ready
        // to use.
        ConditionalTransaction<T> tx = new ConditionalTransaction<>(transactionRequired, () -> (T) configFactory.createTransaction());
        tx.begin();
        return tx;
    }

    private void checkIfIdIsNotNull(TKey id) throws KnownException {
        if (id == null) {
            // The message names the object type, not the operation that needed the id.
            throw KnownException.createFmt(MSG_ID_CAN_NOT_BE_NULL, objectType);
        }
    }

    /// Holds a transaction only when one is required;
    /// otherwise begin, commit and close do nothing.

    private static class ConditionalTransaction<T extends Transaction> implements AutoCloseable {

        /**
         * Null when no transaction was required; every method checks for null before delegating.
         */
        private final T tx;

        ConditionalTransaction(boolean transactionRequired, Supplier<T> factory) {
            // The factory is called only when a transaction is required, so no transaction is
            // created for the unused level.
            tx = transactionRequired ? factory.get() : null;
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
