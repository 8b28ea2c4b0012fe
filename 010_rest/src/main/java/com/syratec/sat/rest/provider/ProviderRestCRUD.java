/*
 * Exposes provider records under /providers as JSON REST endpoints, each of which forwards
 * directly to a generic RestCRUD delegate. The delegate is built and configured in create, which
 * Seam runs when it creates the component. Every endpoint depends on that having happened first.
 */
package com.syratec.sat.rest.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.provider.ProviderGeneralCRUDHandler;
import com.syratec.sat.provider.ProviderGeneralCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("providerRestCRUD")
@Path("/providers")
@EntityName("Provider")
public class ProviderRestCRUD {
    // Typed on the CRUD item, the REST item and a Long id. All endpoint behaviour comes from this
    // object.
    private RestCRUD<ProviderGeneralCRUDItem, ProviderRestItem, Long> restCRUD;

    // Package-private, so only classes in this package can swap the delegate. A delegate set here
    // skips the configuration done in create.
    void setRestCRUD(RestCRUD<ProviderGeneralCRUDItem, ProviderRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<ProviderGeneralCRUDItem, ProviderRestItem, Long>();
        // Binds the provider entity, the REST class and the converter. It also binds an audit
        // behaviour factory built from the provider CRUD handler and the PROVIDER_MODIFY action,
        // and a constructor reference that supplies new CRUD items.
        restCRUD.init(
                Entity.PROVIDER,
                ProviderRestItem.class,
                new ProviderRestItemConverter(),
                new AuditableBehaviorFactory(ProviderGeneralCRUDHandler.class, Action.PROVIDER_MODIFY),
                ProviderGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<ProviderRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ProviderRestItem create(ProviderRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public ProviderRestItem read(@PathParam(value = "id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ProviderRestItem update(@PathParam(value = "id") long id, ProviderRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    // Takes a list of per-field operator changes rather than a whole provider item.
    @PATCH
    @Path("/{id}")
    public ProviderRestItem patch(@PathParam(value = "id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam(value = "id") long id) throws KnownException {
        restCRUD.delete(id);
    }
    
    // JAX-RS prefers the literal path /batch over the template /{id}, so PUT /providers/batch
    // reaches this method rather than update.
    @PUT
    @Path("/batch")
    public BatchResult<ProviderRestItem> batch(BatchItems<ProviderRestItem> batchItems) throws KnownException {
    	return restCRUD.batch(batchItems);
    }
}
