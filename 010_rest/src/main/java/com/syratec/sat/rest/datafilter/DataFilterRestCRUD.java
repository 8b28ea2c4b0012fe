/*
 * Exposes data filters as a JSON REST resource under data-filters, and every endpoint forwards to
 * one RestCRUD built by Seam's @Create hook. That RestCRUD is wired with the data filter entity, a
 * reflection-based item converter, auditing through DataFilterCRUDHandler with the
 * DATAFILTER_MODIFY action, and DataFilterCRUDItem::new for blank CRUD items. New filters cannot
 * be made through this resource: it has no POST endpoint, and CREATE is left out of the batch
 * actions it allows.
 */
package com.syratec.sat.rest.datafilter;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.datafilter.DataFilterCRUDHandler;
import com.syratec.sat.datafilter.DataFilterCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.EnumSet;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import lombok.AccessLevel;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

/**
 * The package-level Lombok setter lets code in this package put its own RestCRUD in place of the
 * one that create() builds.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("dataFilterRestCRUD")
@Path("data-filters")
@EntityName("Data Filter")
@Setter(AccessLevel.PACKAGE)
public class DataFilterRestCRUD {

    private RestCRUD<DataFilterCRUDItem, DataFilterRestItem, Long> restCRUD;

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.DATA_FILTER, DataFilterRestItem.class,
                new DataFilterRestItemConverter(), new AuditableBehaviorFactory(DataFilterCRUDHandler.class, Action.DATAFILTER_MODIFY),
                DataFilterCRUDItem::new);

        // batch creation of data filters is not allowed
        Set<BatchAction> allowedActions = EnumSet.allOf(BatchAction.class);
        // EnumSet.allOf returns a mutable set of every BatchAction, so removing CREATE still
        // allows all the other batch actions.
        allowedActions.remove(BatchAction.CREATE);
        restCRUD.setAllowedActions(allowedActions);
    }

    @GET
    @Path("/")
    public QueryResultItem<DataFilterRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public DataFilterRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public DataFilterRestItem update(@PathParam("id") long id, DataFilterRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public DataFilterRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers the literal /batch over the /{id} template, so a PUT to data-filters/batch
     * reaches this method rather than update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<DataFilterRestItem> batch(BatchItems<DataFilterRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
