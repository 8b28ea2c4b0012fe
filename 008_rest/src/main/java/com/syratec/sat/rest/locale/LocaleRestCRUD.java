/*
 * Serves locales read-only as JSON under locales: a sorted, paged list, a single read by string
 * id, and batch requests limited to READ. Listing does not use RestCRUD's own query: it loads
 * every locale from the injected LocaleCRUDHandler, converts each with the delegate's converter,
 * and hands that stream, the id comparator and the DOMAIN permission target to SimpleSelector with
 * offset and limit. Reads and batches go through the RestCRUD delegate, which create() builds
 * after Seam has injected the handler it wraps.
 */
package com.syratec.sat.rest.locale;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatResource;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.domain.locale.LocaleCRUDHandler;
import com.syratec.sat.domain.locale.LocaleCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.SimpleBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.SimpleSelector;

import java.util.Comparator;
import java.util.EnumSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("localeRestCRUD")
@Path(LocaleRestCRUD.PATH)
@EntityName(LocaleRestCRUD.ENTITY_NAME)
public class LocaleRestCRUD {

    public static final String PATH = "locales";
    public static final String ENTITY_NAME = "Locale";

    /**
     * Orders items by id with String.compareTo, which is case-sensitive and lexicographic: de
     * sorts before en, and any upper-case id sorts before a lower-case one.
     */
    private static final Comparator<LocaleRestItem> ITEM_COMPARATOR = Comparator.comparing(LocaleRestItem::getId, String::compareTo);

    /**
     * Key type is String, so ids are passed through as text with no numeric form.
     */
    private RestCRUD<LocaleCRUDItem, LocaleRestItem, String> restCRUD;
    @In
    private LocaleCRUDHandler localeCRUDHandler;
    @In
    private SimpleSelector simpleSelector;

    void setRestCRUD(RestCRUD<LocaleCRUDItem, LocaleRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Uses the overload taking a SatResource and a permission target instead of an Entity; the
        // last argument, where an item constructor reference would go, is null.
        restCRUD.init(SatResource.LOCALE,
                SatPermissionTarget.DOMAIN,
                LocaleRestItem.class,
                new LocaleRestItemConverter(),
                SimpleBehaviorFactory.create((CRUDHandler) localeCRUDHandler),
                null);
        // Allows only the READ batch action, in line with the read-only endpoints below.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    //implementation based on SimpleBehavior
    //insert & update are not implemented

    @GET
    @Path("/")
    public QueryResultItem<LocaleRestItem> select(@QueryParam("query_offset") Integer offset, @QueryParam("query_limit") Integer limit, @Context UriInfo uri) throws KnownException {
        // Depends on create() having run, since the converter comes from restCRUD; offset and
        // limit are null when their query parameters are absent and reach SimpleSelector as given.
        return simpleSelector.select(
                offset,
                limit,
                localeCRUDHandler.getAll().stream().map(restCRUD.getConverter()::convertToRest),
                ITEM_COMPARATOR,
                SatPermissionTarget.DOMAIN);
    }

    @GET
    @Path("/{id}")
    public LocaleRestItem read(@PathParam("id") String id) throws KnownException {
        // The path text is handed on unchanged, for example en from GET locales/en.
        return restCRUD.read(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<LocaleRestItem> batch(BatchItems<LocaleRestItem> items) throws KnownException {
        // Batch requests go to the delegate, which was told in create() to allow only READ.
        return restCRUD.batch(items);
    }

}
