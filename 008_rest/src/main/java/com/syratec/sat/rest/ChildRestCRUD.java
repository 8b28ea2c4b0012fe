package com.syratec.sat.rest;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.RestItemQueryBuilder;
import com.syratec.sat.rest.query.RestSearcher;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Set;
import java.util.function.Function;

import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Level;

/**
 * Works like {@link RestCRUD} for objects that belong to a parent object.
 * Every operation except {@link #select} checks that the parent exists, and the
 * handlers are wrapped so that the parent id of the payload and the ownership of
 * the child are checked against the parent id passed in the call.
 *
 * @param <TCRUDItem> internal representation of resourceType
 * @param <TRestItem> resourceType that should be exposed on rest and returned to the client
 * @param <TCRUDKey>  type of resourceType's key
 * @see RestCRUD
 */
public class ChildRestCRUD<TCRUDItem extends CRUDItem<TCRUDKey>, TRestItem extends IRestItem, TCRUDKey> {
    private static final Logger LOG = new Logger(ChildRestCRUD.class);
    /**
     * Sub-logger named after the child entity. It stays null until init runs.
     */
    private Logger log;
    private RestCRUD<TCRUDItem, TRestItem, TCRUDKey> restCRUD;
    private Function<TCRUDItem, TCRUDKey> parentIdGetter;
    private IEntity<?, ?, TCRUDKey> parentEntity;
    private String childObjectType;
    private BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory;
    private Function<TCRUDKey, RestSearcher<TRestItem>> searcherFactory;
    /**
     * Used by setConfigFactory to wrap configFactory with the parent-child checks for the parent
     * of the current call.
     */
    private BehaviorFactoryWithParentChildRelationCheckerFactory<TCRUDItem, TCRUDKey, ?> behaviorFactoryWithParentChildRelationCheckerFactory =
            BehaviorFactoryWithParentChildRelationChecker::new;
    private com.syratec.helper.Function<String, TCRUDKey, KnownException> keyConverter;

    /**
     * Parent object must exist before its children can be accessed.
     *
     * @param parentEntity  object representing parent object entity
     * @param childEntity   object representing child object entity and it's sat representation
     * @param parentEjbField  name of parent's key field in {@code childEntity}'s QL query
     * @param restItemClass type of rest representation
     * @param converter     objects that are responsible to convert internal
     *                      representation {@code TCRUDItem} to/from external one {@code TRestItem}.
     * @param configFactory will be used to create behaviors
     * @param crudItemFactory used to create internal representation from sat representation
     * @param parentIdGetter used to check that parent id in payload and the one specified in URI are the same
     */
    public <TChildLocal> void init(
            IEntity<?, ?, TCRUDKey> parentEntity, IEntity<? extends QLExecutor, TChildLocal, TCRUDKey> childEntity,
            String parentEjbField, Class<TRestItem> restItemClass, RestItemConverter<TCRUDItem, TRestItem> converter,
            BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory, Function<TChildLocal, TCRUDItem> crudItemFactory,
            Function<TCRUDItem, TCRUDKey> parentIdGetter) {
        // Builds its own RestCRUD. The package-level overload accepts one so it can be replaced.
        init(
                parentEntity, childEntity, parentEjbField, restItemClass, converter, configFactory, crudItemFactory,
                parentIdGetter, new RestCRUD<>());
    }

    @VisibleForTesting
    <TChildLocal> void init(
            IEntity<?, ?, TCRUDKey> parentEntity, IEntity<? extends QLExecutor, TChildLocal, TCRUDKey> childEntity,
            String parentEjbField, Class<TRestItem> restItemClass, RestItemConverter<TCRUDItem, TRestItem> converter,
            BehaviorFactory<TCRUDItem, TCRUDKey, ?> configFactory, Function<TChildLocal, TCRUDItem> crudItemFactory,
            Function<TCRUDItem, TCRUDKey> parentIdGetter, RestCRUD<TCRUDItem, TRestItem, TCRUDKey> restCRUD) {
        this.log = LOG.createSubLogger(childEntity.getEjbName());
        this.parentEntity = parentEntity;
        this.childObjectType = childEntity.getObjectType();
        this.configFactory = configFactory;
        this.parentIdGetter = parentIdGetter;
        // The searcher is built per call because the QL condition binds the parent id given in the
        // URI.
        searcherFactory = parentId -> new RestSearcher<>(
                childEntity.getEjbName(), childEntity.getHome(),
                crudItem -> converter.convertToRest(crudItemFactory.apply(crudItem)),
                new RestItemQueryBuilder(restItemClass),
                () -> createQLBuilder(parentEjbField, parentId), restItemClass);

        this.restCRUD = restCRUD;
        // Permissions are checked against the parent entity's permission target. Rights on
        // children therefore follow rights on the parent.
        this.restCRUD.init(
                childEntity.getSatResource(), parentEntity.getSatEntity().getPermissionTarget(),
                restItemClass, converter, null, null);
        // Parent ids from the URI are parsed with the child resource's key converter, so parent
        // and child keys share TCRUDKey.
        keyConverter = this.restCRUD.getKeyConverter();
    }

    @VisibleForTesting
    void setConverterKeys(com.syratec.helper.Function<String, TCRUDKey, KnownException> keyConverter) {
        this.keyConverter = keyConverter;
    }

    /**
     * Searches children of the given parent. Existence of the parent is not checked.
     */
    public QueryResultItem<TRestItem> select(String parentId, UriInfo uri) throws KnownException {
        log.entering(Level.INFO, "select", new Object[]{parentId, uri.getQueryParameters()});
        checkPermission(SatPermissionAction.VIEW);
        // No existence check happens here. An unknown parent yields an empty result, and an id
        // that cannot be converted raises the converter's KnownException instead of
        // ResourceNotFoundException.
        RestSearcher<TRestItem> searcher = searcherFactory.apply(keyConverter.apply(parentId));

        return searcher.search(uri.getQueryParameters());
    }

    /**
     * @see RestCRUD#create(IRestItem)
     */
    public TRestItem create(String parentId, TRestItem item) throws KnownException {
        log.entering(Level.INFO, "create", new Object[]{parentId, item});
        checkPermission(SatPermissionAction.CREATE);
        // The parent must exist before the factory is set. By then the id has already been
        // converted once, so the conversion in setConfigFactory succeeds.
        checkIfParentExists(parentId);
        setConfigFactory(parentId);
        return restCRUD.create(item);
    }

    /**
     * @see RestCRUD#read(String)
     */
    public TRestItem read(String parentId, String childId) throws KnownException {
        LOG.entering(Level.INFO, "read", new Object[]{parentId, childId});
        checkPermission(SatPermissionAction.VIEW);
        checkIfParentExists(parentId);
        setConfigFactory(parentId);
        return restCRUD.read(childId);
    }

    /**
     * @see RestCRUD#update(String, IRestItem)
     */
    public TRestItem update(String parentId, String childId, TRestItem item) throws KnownException {
        LOG.entering(Level.INFO, "update", new Object[]{parentId, childId, item});
        checkPermission(SatPermissionAction.UPDATE);
        checkIfParentExists(parentId);
        setConfigFactory(parentId);
        return restCRUD.update(childId, item);
    }

    /**
     * @see RestCRUD#patch(String, PatchRestItem)
     */
    public TRestItem patch(String parentId, String childId, PatchRestItem item) throws KnownException {
        LOG.entering(Level.INFO, "patch", new Object[]{parentId, childId, item});
        checkPermission(SatPermissionAction.UPDATE);
        checkIfParentExists(parentId);
        setConfigFactory(parentId);
        return restCRUD.patch(childId, item);
    }

    /**
     * @see RestCRUD#delete(String)
     */
    public void delete(String parentId, String childId) throws KnownException {
        log.entering(Level.INFO, "delete", new Object[]{parentId, childId});
        checkPermission(SatPermissionAction.DELETE);
        checkIfParentExists(parentId);
        setConfigFactory(parentId);
        restCRUD.delete(childId);
    }

    /**
     * @see RestCRUD#batch(BatchItems)
     */
    public BatchResult<TRestItem> batch(String parentId, BatchItems<TRestItem> batchItems) throws KnownException {
        log.entering(Level.INFO, "batch", new Object[]{batchItems});
        // The parent is checked once for the whole batch. Every item then goes through the same
        // parent-bound factory.
        checkIfParentExists(parentId);
        setConfigFactory(parentId);

        return restCRUD.batch(batchItems);
    }

    /**
     * @see RestCRUD#setAllowedActions(Set)
     */
    public void setAllowedActions(Set<BatchAction> allowedActions) {
        restCRUD.setAllowedActions(allowedActions);
    }

    /**
     * Replaces the factory held by restCRUD on every call. The parent set here stays in effect on
     * this instance until the next call sets another.
     */
    private void setConfigFactory(String parentId) throws KnownException {
        restCRUD.setConfigFactory(behaviorFactoryWithParentChildRelationCheckerFactory.create(
                configFactory, keyConverter.apply(parentId), parentEntity.getObjectType(), childObjectType,
                parentIdGetter));
    }

    @VisibleForTesting
    void setSearcherFactory(Function<TCRUDKey, RestSearcher<TRestItem>> searcherFactory) {
        this.searcherFactory = searcherFactory;
    }

    @VisibleForTesting
    Function<TCRUDKey, RestSearcher<TRestItem>> getSearcherFactory() {
        return searcherFactory;
    }

    private void checkPermission(SatPermissionAction action) throws KnownException {
        restCRUD.checkPermission(action);
    }

    /**
     * An id that cannot be converted and a parent that is not found both become
     * ResourceNotFoundException for the parent resource. The caller therefore sees a not-found
     * error in both cases.
     */
    private void checkIfParentExists(String parentId) throws KnownException {
        final TCRUDKey key;
        try {
            key = keyConverter.apply(parentId);
        } catch (KnownException e) {
            throw new ResourceNotFoundException(parentId, parentEntity.getSatResource(), e);
        }
        try {
            // The found object is not used. Only the absence of DBObjectNotFoundException matters.
            parentEntity.find(key);
        } catch (DBObjectNotFoundException e) {
            throw new ResourceNotFoundException(parentId, parentEntity.getSatResource(), e);
        }
    }

    /**
     * parentEjbField must be a bare field name, because the "o." prefix is added here. Example:
     * "orderId" becomes "o.orderId" equal to the parent key.
     */
    private QLBuilder createQLBuilder(String parentEjbField, TCRUDKey parentId) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("o." + parentEjbField, parentId);

        return ql;
    }

    /**
     * Creates the parent-checking behavior factory for a single parent id. The default is the
     * BehaviorFactoryWithParentChildRelationChecker constructor.
     */
    interface BehaviorFactoryWithParentChildRelationCheckerFactory<TCRUDItem, TKey, T extends Transaction> {
        BehaviorFactory<TCRUDItem, TKey, T> create(
                BehaviorFactory<TCRUDItem, TKey, T> behaviorFactory, TKey parentId, String parentObjectType,
                String childObjectType, Function<TCRUDItem, TKey> parentIdGetter);
    }
}
