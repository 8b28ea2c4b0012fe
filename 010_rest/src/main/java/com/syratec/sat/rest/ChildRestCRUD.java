/*
 * Serves REST CRUD operations on child entities reached through a parent id, by configuring one
 * RestCRUD for the child type and narrowing it to a parent on each call. init must run first: it
 * sets the logger, takes the permission target from the parent entity, and builds a searcher
 * factory whose query filters on the parent's EJB field. Create, read, update, patch and delete
 * each check permission and confirm the parent exists. They then install a behavior factory
 * wrapped with the parent-child checker before delegating, so the installed factory is mutable
 * state carried between calls.
 */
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

public class ChildRestCRUD<TCRUDItem extends CRUDItem<TKey>, TRestItem extends IRestItem<TKey>, TKey> {
    private final static Logger LOG = new Logger(ChildRestCRUD.class);

    private Logger log;
    private RestCRUD<TCRUDItem, TRestItem, TKey> restCRUD;
    private Function<TCRUDItem, TKey> parentIdGetter;
    private IEntity<?, ?, TKey> parentEntity;
    private String childObjectType;
    private BehaviorFactory<TCRUDItem, TKey, ?> configFactory;
    private Function<TKey, RestSearcher<TRestItem>> searcherFactory;

    /**
     * Defaults to the checker constructor, which wraps a behavior factory for one parent id.
     */
    private BehaviorFactoryWithParentChildRelationCheckerFactory<TCRUDItem, TKey, ?> behaviorFactoryWithParentChildRelationCheckerFactory = BehaviorFactoryWithParentChildRelationChecker::new;

    public <TChildLocal> void init(IEntity<?, ?, TKey> parentEntity, IEntity<? extends QLExecutor, TChildLocal, TKey> childEntity, String parentEjbField, Class<TRestItem> restItemClass,
                                   RestItemConverter<TCRUDItem, TRestItem> converter,
                                   BehaviorFactory<TCRUDItem, TKey, ?> configFactory,
                                   Function<TChildLocal, TCRUDItem> crudItemFactory,
                                   Function<TCRUDItem, TKey> parentIdGetter) {
        // The public overload builds its own RestCRUD; the package-visible overload accepts one so
        // tests can inject it.
        init(parentEntity, childEntity, parentEjbField, restItemClass, converter, configFactory, crudItemFactory, parentIdGetter, new RestCRUD<>());
    }

    @VisibleForTesting
    <TChildLocal> void init(IEntity<?, ?, TKey> parentEntity, IEntity<? extends QLExecutor, TChildLocal, TKey> childEntity, String parentEjbField, Class<TRestItem> restItemClass,
                                    RestItemConverter<TCRUDItem, TRestItem> converter,
                                    BehaviorFactory<TCRUDItem, TKey, ?> configFactory,
                                    Function<TChildLocal, TCRUDItem> crudItemFactory,
                                    Function<TCRUDItem, TKey> parentIdGetter,
                                    RestCRUD<TCRUDItem, TRestItem, TKey> restCRUD) {
        // The sub-logger is named after the child EJB, so log lines from different child endpoints
        // can be told apart.
        log = LOG.createSubLogger(childEntity.getEjbName());
        this.parentEntity = parentEntity;
        this.childObjectType = childEntity.getObjectType();
        this.configFactory = configFactory;
        this.parentIdGetter = parentIdGetter;
        // A new searcher is built for each parent id, and its QL builder adds a condition that the
        // child's parent field equals that id, so select returns only that parent's children.
        this.searcherFactory = (parentId) -> new RestSearcher<>(childEntity.getEjbName(),
                childEntity.getHome(), (TChildLocal tChildLocal) -> converter.convertToRest(crudItemFactory.apply(tChildLocal)),
                new RestItemQueryBuilder(restItemClass), () -> createQLBuilder(parentEjbField, parentId),
                restItemClass);
        this.restCRUD = restCRUD;
        // Permissions for child operations are checked against the parent entity's permission
        // target.
        restCRUD.init(childEntity.getObjectType(), parentEntity.getSatEntity().getPermissionTarget(), restItemClass,
                converter, null, null);
    }

    public QueryResultItem<TRestItem> select(TKey parentId, UriInfo uri) throws KnownException {
        log.entering(Level.INFO, "select", new Object[] {parentId, uri.getQueryParameters()});
        // Unlike the single-item methods, select does not look the parent up; the parent id only
        // filters the search.
        checkPermission(SatPermissionAction.VIEW);

        RestSearcher<TRestItem> searcher = searcherFactory.apply(parentId);
        return searcher.search(uri.getQueryParameters());
    }

    public TRestItem create(TKey parentId, TRestItem item) throws KnownException {
        log.entering(Level.INFO, "create", new Object[] {parentId, item});

        checkPermission(SatPermissionAction.CREATE);
        // checkIfParentExists relies on parentEntity.find throwing for an unknown id, and its
        // result is discarded.
        checkIfParentExists(parentId);

        // Installs on restCRUD a behavior factory bound to this parent id, replacing any factory
        // set by an earlier call, which is why every operation repeats this step.
        setConfigFactory(parentId);

        return restCRUD.create(item);
    }

    public TRestItem read(final TKey parentId, final TKey childId) throws KnownException {
        LOG.entering(Level.INFO, "read", new Object[] {parentId, childId});

        checkPermission(SatPermissionAction.VIEW);
        checkIfParentExists(parentId);

        setConfigFactory(parentId);

        return restCRUD.read(childId);
    }

    public TRestItem update(final TKey parentId, final TKey childId, final TRestItem item) throws KnownException {
        LOG.entering(Level.INFO, "update", new Object[] {parentId, childId, item});

        checkPermission(SatPermissionAction.UPDATE);
        checkIfParentExists(parentId);

        setConfigFactory(parentId);

        // The child id comes from the path and is passed separately from the body item.
        return restCRUD.update(childId, item);
    }

    public TRestItem patch(final TKey parentId, final TKey childId, final PatchRestItem item) throws KnownException {
        LOG.entering(Level.INFO, "patch", new Object[] {parentId, childId, item});

        checkPermission(SatPermissionAction.UPDATE);
        checkIfParentExists(parentId);

        setConfigFactory(parentId);

        return restCRUD.patch(childId, item);
    }

    public void delete(TKey parentId, TKey childId) throws KnownException {
        log.entering(Level.INFO, "delete", new Object[] {parentId, childId});

        checkPermission(SatPermissionAction.DELETE);
        checkIfParentExists(parentId);

        setConfigFactory(parentId);

        restCRUD.delete(childId);
    }

    public BatchResult<TRestItem> batch(TKey parentId, BatchItems<TRestItem> batchItems) throws KnownException {
        // Unlike create, update and delete, batch runs no permission or parent-existence check
        // here before delegating.
        log.entering(Level.INFO, "batch", new Object[] {batchItems});

        setConfigFactory(parentId);

        return restCRUD.batch(batchItems);
    }

    public void setAllowedActions(final Set<BatchAction> allowedActions) {
        restCRUD.setAllowedActions(allowedActions);
    }

    private void setConfigFactory(TKey parentId) {
        // The raw cast drops the wildcard transaction type, so the configured factory and this
        // parent id can pass to the generic wrapper factory.
        restCRUD.setConfigFactory(((BehaviorFactoryWithParentChildRelationCheckerFactory) behaviorFactoryWithParentChildRelationCheckerFactory).create(configFactory, parentId, parentEntity.getObjectType(), childObjectType, parentIdGetter));
    }

    @VisibleForTesting
    void setSearcherFactory(Function<TKey, RestSearcher<TRestItem>> searcherFactory) {
        this.searcherFactory = searcherFactory;
    }
    @VisibleForTesting
    Function<TKey, RestSearcher<TRestItem>> getSearcherFactory() {
        return searcherFactory;
    }

    private void checkPermission(SatPermissionAction action) throws KnownException {
        restCRUD.checkPermission(action);
    }

    private void checkIfParentExists(TKey parentId) throws DBObjectNotFoundException {
        parentEntity.find(parentId);
    }

    private QLBuilder createQLBuilder(String parentEjbField, TKey parentId) {
        QLBuilder ql = new QLBuilder();
        // The condition is written as "o." plus parentEjbField, so the name must be a path valid
        // under that prefix in the child query; for example, parentEjbField parent gives a
        // condition on o.parent.
        ql.addEqualsCondition("o." + parentEjbField, parentId);
        return ql;
    }

    /**
     * Mirrors the checker constructor, so a constructor reference serves as the default.
     */
    interface BehaviorFactoryWithParentChildRelationCheckerFactory<TCRUDItem, TKey, T extends Transaction> {
        BehaviorFactory<TCRUDItem, TKey, T> create(BehaviorFactory<TCRUDItem, TKey, T> factory, TKey parentId, String parentObjectType, String childObjectType, Function<TCRUDItem, TKey> parentIdGetter);
    }
}
