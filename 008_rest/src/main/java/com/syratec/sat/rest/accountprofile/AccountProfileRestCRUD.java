/*
 * Exposes account profiles as a JSON REST resource under account-profiles, with endpoints to
 * query, create, read, fully update, patch, delete and batch-process them. Every endpoint hands
 * its request straight to one RestCRUD typed for AccountProfileItem, AccountProfileRestItem and
 * Long ids, and returns that call's result unchanged. The RestCRUD is built in the Seam @Create
 * callback, so the endpoints work only once that callback has run or a RestCRUD has been set.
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("AccountProfileRestCRUD")
@Path(AccountProfileRestCRUD.PATH)
@EntityName(AccountProfileRestCRUD.ENTITY_NAME)
public class AccountProfileRestCRUD {
    public static final String PATH = "account-profiles";
    public static final String ENTITY_NAME = "Account Profile";

    /**
     * Stays null until create() or setRestCRUD runs, and every endpoint uses it without a null
     * check.
     */
    private RestCRUD<AccountProfileItem, AccountProfileRestItem, Long> restCRUD;

    /**
     * Lets code in the same package supply a RestCRUD directly. A later create() call replaces
     * whatever was set here.
     */
    void setRestCRUD(RestCRUD<AccountProfileItem, AccountProfileRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam lifecycle callback, separate from the POST create(item) overload below. It builds the
     * RestCRUD from the account profile entity, the REST item class and its converter, an
     * auditable behaviour factory tied to AccountProfileCRUDHandler and the ACCOUNTPROFILE_MODIFY
     * action, and AccountProfileItem::new as the item constructor.
     */
    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.ACCOUNT_PROFILE, AccountProfileRestItem.class, new AccountProfileRestItemConverter(),
                new AuditableBehaviorFactory(AccountProfileCRUDHandler.class, Action.ACCOUNTPROFILE_MODIFY), AccountProfileItem::new);
    }

    /**
     * Query parameters reach RestCRUD through the injected UriInfo.
     */
    @GET
    @Path("/")
    public QueryResultItem<AccountProfileRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public AccountProfileRestItem create(AccountProfileRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    /**
     * The id arrives as a path String, and RestCRUD handles its Long id type.
     */
    @GET
    @Path("/{id}")
    public AccountProfileRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public AccountProfileRestItem update(@PathParam("id") String id, AccountProfileRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public AccountProfileRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * Under JAX-RS matching, the literal /batch path takes precedence over the /{id} template, so
     * a PUT on batch reaches this method and not update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<AccountProfileRestItem> batch(BatchItems<AccountProfileRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
