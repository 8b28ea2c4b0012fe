/*
 * Exposes a many-to-many relation as a REST resource. A generic RestCRUD handles single-item and
 * batch operations, and a Many2ManySearcher handles queries. init must run before any other call:
 * it builds the item converter, the transactional handler factory and the allowed-action set, and
 * it initialises the injected searcher with the same converters and the relation's table name.
 * After that, each public operation forwards to one of these two collaborators, so ids are
 * composite strings and updates are not offered.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatResource;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerComponentFactory;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.SimpleRestFieldConverter;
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

/**
 * Handles REST requests to many-to-many relation resources.
 */
@Name("many2ManyRestCRUD")
@AutoCreate
public class Many2ManyRestCRUD<TRestItem extends IMany2ManyRestItem, TSide1CRUDKey, TSide2CRUDKey> {

    /**
     * Assigned only in init; every CRUD method below depends on it.
     */
    private RestCRUD<Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey>, TRestItem, String> restCRUD;

    @In
    private Many2ManySearcher<TRestItem, TSide1CRUDKey, TSide2CRUDKey> many2ManySearcher;

    public void init(SatResource satResource,
                     SatPermissionTarget permissionTarget,
                     Class<TRestItem> restItemClass,
                     RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter,
                     RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter,
                     Class<? extends CRUDHandler<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>>> crudHandlerComponentClass,
                     String dbTableName) {
        // Uses a fresh RestCRUD; the package-private overload lets a prepared one be passed in.
        init(satResource, permissionTarget, restItemClass, side1KeyConverter, side2KeyConverter, crudHandlerComponentClass, dbTableName, new RestCRUD<>());
    }

    @VisibleForTesting
    void init(SatResource satResource,
              SatPermissionTarget permissionTarget,
              Class<TRestItem> restItemClass,
              RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter,
              RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter,
              Class<? extends CRUDHandler<Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>, Many2ManyId<TSide1CRUDKey, TSide2CRUDKey>>> crudHandlerComponentClass,
              String dbTableName,
              RestCRUD<Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey>, TRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;

        restCRUD.init(
                satResource,
                permissionTarget,
                restItemClass,
                new SimpleRestFieldConverter(),
                new Many2ManyRestItemConverter(
                        restItemClass,
                        side1KeyConverter,
                        side2KeyConverter,
                        () -> (IMany2ManyRestItem) ReflectionUtils.newInstance(restItemClass)
                ),
                new TransactionalBehaviorFactory<>(
                        () -> new CRUDHandlerAdapter<>(
                                satResource,
                                restItemClass,
                                side1KeyConverter,
                                side2KeyConverter,
                                new CRUDHandlerComponentFactory(crudHandlerComponentClass).create()
                        )
                ),
                null
        );

        // UPDATE is left out; the adapter's update would throw UnsupportedOperationException.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.CREATE, BatchAction.DELETE, BatchAction.READ));

        // Searching is configured separately and gets the table name, since select does not go
        // through restCRUD.
        many2ManySearcher.init(permissionTarget, restItemClass, side1KeyConverter, side2KeyConverter, dbTableName);
    }

    public QueryResultItem<TRestItem> select(@Context UriInfo uri) throws KnownException {
        // Query parameters from the request URI are passed straight to the searcher; restCRUD is
        // not involved.
        return many2ManySearcher.search(uri.getQueryParameters());
    }

    /**
     * Runs the same search on a connection the caller supplies.
     */
    public QueryResultItem<TRestItem> select(Connection dbConnection, @Context UriInfo uri) throws KnownException {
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
        // Permission checks use the target given to restCRUD in init.
        restCRUD.checkPermission(action);
    }

    /**
     * Replaces the delegate without running init, so the searcher is left as it was.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey>, TRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @VisibleForTesting
    public void setMany2ManySearcher(Many2ManySearcher<TRestItem, TSide1CRUDKey, TSide2CRUDKey> many2ManySearcher) {
        this.many2ManySearcher = many2ManySearcher;
    }

}
