/*
 * Seam component that exposes create, read, delete, batch and search operations for a many-to-many
 * relation over REST. One of the init methods must run first. It wires a RestCRUD with a converter
 * between REST and CRUD items, and with a factory that wraps the relation's CRUD handler component
 * in a CRUDHandlerAdapter. It also prepares the injected searcher for the given table. Single-item
 * and batch calls go through the RestCRUD, while select queries go to the searcher.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerComponentFactory;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;
import com.google.common.annotations.VisibleForTesting;

import java.sql.Connection;
import java.util.EnumSet;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("many2ManyRestCRUD")
@AutoCreate
public class Many2ManyRestCRUD<TRestItem extends IMany2ManyRestItem<TSide1Key, TSide2Key>, TSide1Key, TSide2Key> {

    /**
     * Stays null until init runs, so every delegating method depends on init having been called.
     */
    private RestCRUD<Many2ManyCRUDItem<TSide1Key, TSide2Key>, TRestItem, String> restCRUD;

    @In
    private Many2ManySearcher<TRestItem, TSide1Key, TSide2Key> many2ManySearcher;

    public void init(String objectType,
                     SatPermissionTarget permissionTarget,
                     Class<TRestItem> restItemClass,
                     Class<? extends CRUDHandler<Many2ManyId<TSide1Key, TSide2Key>, Many2ManyId<TSide1Key, TSide2Key>>> crudHandlerComponentClass,
                     String dbTableName) {
        init(objectType, permissionTarget, restItemClass, crudHandlerComponentClass,
                dbTableName, new RestCRUD<Many2ManyCRUDItem<TSide1Key, TSide2Key>, TRestItem, String>());
    }

    @VisibleForTesting
    void init(String objectType,
              SatPermissionTarget permissionTarget,
              Class<TRestItem> restItemClass,
              Class<? extends CRUDHandler<Many2ManyId<TSide1Key, TSide2Key>, Many2ManyId<TSide1Key, TSide2Key>>> crudHandlerComponentClass,
              String dbTableName,
              RestCRUD<Many2ManyCRUDItem<TSide1Key, TSide2Key>, TRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
        // The REST item class is instantiated reflectively for each converted item. The supplier
        // builds a new handler component and adapter each time the transactional factory asks for
        // one.
        restCRUD.init(objectType, permissionTarget, restItemClass,
                new Many2ManyRestItemConverter<>(() -> ReflectionUtils.newInstance(restItemClass)),
                new TransactionalBehaviorFactory<>(() -> new CRUDHandlerAdapter<>(objectType, restItemClass,
                        new CRUDHandlerComponentFactory<>(crudHandlerComponentClass).create())),
                null);
        // Batch requests are limited to create, delete and read, matching the adapter, which
        // rejects updates.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.CREATE, BatchAction.DELETE, BatchAction.READ));
        // Init Request Searcher Object
        many2ManySearcher.init(permissionTarget, restItemClass, dbTableName);
    }

    public QueryResultItem<TRestItem> select(@Context UriInfo uri) throws KnownException {
        // The request's query parameters go to the searcher as they stand, bypassing RestCRUD and
        // its action checks.
        return many2ManySearcher.search(uri.getQueryParameters());
    }

    public QueryResultItem<TRestItem> select(Connection dbConnection, @Context UriInfo uri) throws KnownException {
        // Same search, run on the database connection the caller supplies.
        return many2ManySearcher.search(dbConnection, uri.getQueryParameters());
    }

    public TRestItem read(String id) throws KnownException {
        return restCRUD.read(id);
    }

    public TRestItem create(TRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    public void delete(String id) throws KnownException {
        restCRUD.delete(id);
    }

    public BatchResult<TRestItem> batch(BatchItems<TRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    public void checkPermission(SatPermissionAction action) throws UnauthorizedAccessException {
        // Delegates to RestCRUD, which received the permission target in init.
        restCRUD.checkPermission(action);
    }

    @VisibleForTesting
    void setRestCRUD(RestCRUD<Many2ManyCRUDItem<TSide1Key, TSide2Key>, TRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @VisibleForTesting
    public void setMany2ManySearcher(Many2ManySearcher<TRestItem, TSide1Key, TSide2Key> many2ManySearcher) {
        this.many2ManySearcher = many2ManySearcher;
    }

}
