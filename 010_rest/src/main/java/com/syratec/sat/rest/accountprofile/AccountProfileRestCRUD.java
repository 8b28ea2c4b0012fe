/*
 * Exposes account profiles as a JSON REST resource under account-profiles, registered as a Seam
 * component. Every endpoint passes its arguments straight to one RestCRUD delegate, which create()
 * builds when Seam creates the component, so requests assume that setup has run. The delegate is
 * configured with the entity kind, the REST item class, a converter, an auditable behavior factory
 * and a constructor for CRUD items.
 */
package com.syratec.sat.rest.accountprofile;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.accountprofile.AccountProfileCRUDHandler;
import com.syratec.sat.accountprofile.AccountProfileItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.RestConstants;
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

/**
 * The Class AccountProfileRestCRUD.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("AccountProfileRestCRUD")
@Path("account-profiles")
@EntityName(AccountProfileRestCRUD.TAG)
public class AccountProfileRestCRUD {

    /** The Constant TAG. */
    static final String TAG = "Account Profile";

    private RestCRUD<AccountProfileItem, AccountProfileRestItem, Long> restCRUD;

    /**
     * Sets the REST CRUD.
     *
     * @param restCRUD the rest CRUD
     */
    void setRestCRUD(RestCRUD<AccountProfileItem, AccountProfileRestItem, Long> restCRUD) {
        // Replaces the delegate, so code in this package can swap in another RestCRUD after
        // create() has run.
        this.restCRUD = restCRUD;
    }

    /**
     * Initializes the REST CRUD for account profiles.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();

        // The auditable factory pairs the account profile CRUD handler with the
        // ACCOUNTPROFILE_MODIFY action; AccountProfileItem::new gives the delegate a way to make
        // new CRUD items.
        restCRUD.init(Entity.ACCOUNT_PROFILE, AccountProfileRestItem.class,
                new AccountProfileRestItemConverter(),
                new AuditableBehaviorFactory<>(AccountProfileCRUDHandler.class, Action.ACCOUNTPROFILE_MODIFY),
                AccountProfileItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<AccountProfileRestItem> select(@Context UriInfo uri) throws KnownException {
        // The whole UriInfo is passed, leaving query parameter handling to RestCRUD.
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public AccountProfileRestItem create(AccountProfileRestItem accountProfile) throws KnownException {
        return restCRUD.create(accountProfile);
    }

    /**
     * A non-numeric id fails long conversion in JAX-RS and never reaches the delegate.
     */
    @GET
    @Path("/{id}")
    public AccountProfileRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public AccountProfileRestItem update(@PathParam("id") long id, AccountProfileRestItem accountProfile)
            throws KnownException {
        return restCRUD.update(id, accountProfile);
    }

    @PATCH
    @Path("/{id}")
    public AccountProfileRestItem patch(@PathParam("id") long id, PatchRestItem patch)
            throws KnownException {
        return restCRUD.patch(id, patch);
    }

    /**
     * Returning void makes JAX-RS answer with 204 No Content on success.
     */
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch path outranks the /{id} template in JAX-RS matching, so PUT /batch is not
     * taken as an update.
     */
    @PUT
    @Path(RestConstants.PATH_BATCH)
    public BatchResult<AccountProfileRestItem> batch(BatchItems<AccountProfileRestItem> batchItems)
            throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
