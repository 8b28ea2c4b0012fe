/*
 * Exposes web service hosts as a top-level JSON REST collection at web-service-hosts, with no
 * parent id taken from the URL. Each endpoint hands its path id and request body to a single
 * RestCRUD delegate and returns the delegate's result unchanged. The delegate is created and
 * configured in create(), Seam's creation hook for this component, and every endpoint depends on
 * that running first.
 */
package com.syratec.sat.rest.webservicehost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.webservicehost.WebServiceHostCRUDHandler;
import com.syratec.sat.webservicehost.WebServiceHostCRUDItem;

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

@Produces(
        MediaType.APPLICATION_JSON
)
@Consumes(
        MediaType.APPLICATION_JSON
)
@Name(
        "webServiceHostRestCRUD"
)
@Path(
        WebServiceHostRestCRUD.PATH
)
@EntityName(
        WebServiceHostRestCRUD.ENTITY_NAME
)
public class WebServiceHostRestCRUD {

    public static final String PATH = "web-service-hosts";
    public static final String ENTITY_NAME = "Web Service Host";

    /**
     * Delegate that does the actual work; it stays null until create() or the setter assigns it.
     */
    private RestCRUD<WebServiceHostCRUDItem, WebServiceHostRestItem, Long> restCRUD;

    /**
     * Package-private way to replace the delegate. create() assigns a new instance
     * unconditionally, so a delegate set earlier is overwritten.
     */
    void setRestCRUD(RestCRUD<WebServiceHostCRUDItem, WebServiceHostRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Configures the delegate with the entity kind, the rest item class and converter, a
        // handler factory bound to WEBSERVICEHOST_MODIFY, and the constructor for new CRUD items.
        // It gets no parent property or getter because the collection is top-level.
        restCRUD.init(
                Entity.WEB_SERVICE_HOST,
                WebServiceHostRestItem.class,
                new WebServiceHostRestItemConverter(),
                new AuditableBehaviorFactory(
                        WebServiceHostCRUDHandler.class,
                        Action.WEBSERVICEHOST_MODIFY
                ),
                WebServiceHostCRUDItem::new
        );
    }

    @GET
    @Path(
            "/"
    )
    public QueryResultItem<WebServiceHostRestItem> select(
            @Context
            UriInfo uri
    ) throws KnownException {
        // Query parameters reach the delegate only through the UriInfo.
        return restCRUD.select(uri);
    }

    @POST
    @Path(
            "/"
    )
    public WebServiceHostRestItem create(
            WebServiceHostRestItem item
    ) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path(
            "/{id}"
    )
    public WebServiceHostRestItem read(
            @PathParam("id")
            String id
    ) throws KnownException {
        // The id is passed on still as a String; GET web-service-hosts/12 hands over "12".
        return restCRUD.read(id);
    }

    @PUT
    @Path(
            "/{id}"
    )
    public WebServiceHostRestItem update(
            @PathParam("id")
            String id,
            WebServiceHostRestItem item
    ) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path(
            "/{id}"
    )
    public WebServiceHostRestItem patch(
            @PathParam("id")
            String id,
            PatchRestItem item
    ) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path(
            "/{id}"
    )
    public void delete(
            @PathParam("id")
            String id
    ) throws KnownException {
        // The method returns void, so a successful delete answers with 204 No Content under
        // JAX-RS.
        restCRUD.delete(id);
    }

    /**
     * The literal /batch outranks the /{id} template. So PUT web-service-hosts/batch runs this
     * method, not update with id "batch".
     */
    @PUT
    @Path(
            "/batch"
    )
    public BatchResult<WebServiceHostRestItem> batch(
            BatchItems<WebServiceHostRestItem> batchItems
    ) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
