/*
 * Serves a read-only, paged list of the default mapping from each PSTN net cause to a dial result.
 * select first checks view permission on carrier groups and then builds all 512 default entries.
 * It keeps only the entries matching the pstnNetCause and dialResult criteria taken from the query
 * string, then cuts out the requested page. The criteria factory, converter and supplier are held
 * in fields rather than called statically, so each can be replaced.
 */
package com.syratec.sat.rest.carriergroup.defaultmappings;

import com.syratec.helper.FunctionEx;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.query.QueryParamsToRestItemConverter;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.SearchCriteria;
import com.syratec.sat.rest.query.SearchCriteriaProvider;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.telecom.PstnNetCauseCache;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name(value = "defaultMappingRestCRUD")
@Path(DefaultMappingRestCRUD.PATH)
@EntityName(DefaultMappingRestCRUD.ENTITY_NAME)
public class DefaultMappingRestCRUD {

    public static final String PATH = "carrier-groups/default-mappings";
    public static final String ENTITY_NAME = "Carrier Group Default Mappings";
    private static final Logger LOG = new Logger(DefaultMappingRestCRUD.class);

    @In
    private LoggedInUser loggedInUser;
    /**
     * Looks up SearchCriteriaProvider from Seam each time it is applied, not once when the object
     * is built.
     */
    private FunctionEx<MultivaluedMap<String, String>, SearchCriteria, KnownException> searchCriteriaFactory = params -> SeamUtils.getComponent(SearchCriteriaProvider.class).getSearchCriteria(params);
    private QueryParamsToRestItemConverter queryParamsToRestItemConverter = new QueryParamsToRestItemConverter();
    private DefaultPstnNetCauseMappingsSupplier defaultPstnNetCauseMappingsSupplier = new DefaultPstnNetCauseMappingsSupplier();

    @GET
    @Path("/")
    public QueryResultItem<DefaultMappingRestItem> select(final @Context UriInfo uri) throws KnownException {
        LOG.entering(Level.INFO, "select", new Object[]{uri});
        // The permission check comes before any list is built or any parameter is parsed.
        loggedInUser.checkPermission(SatPermissionTarget.CARRIER_GROUP, SatPermissionAction.VIEW);
        // The supplier returns a new ArrayList on each call, and the removeIf calls below depend
        // on that list being mutable and owned by this request.
        List<DefaultMappingRestItem> items = defaultPstnNetCauseMappingsSupplier.getMappings();

        MultivaluedMap<String, String> params = uri.getQueryParameters();
        SearchCriteria searchCriteria = searchCriteriaFactory.apply(params);

        // The criteria map is turned into a typed item, so that each filter is an ordinary field
        // value and a null field means no filter.
        DefaultMappingRestItem criteria = queryParamsToRestItemConverter.convertToRestItem(DefaultMappingRestItem.class, searchCriteria.getCriteria());

        if (criteria.getPstnNetCause() != null) {
            // An entry stays only when it equals the criterion. With pstnNetCause=17, exactly one
            // of the 512 entries is left.
            items.removeIf(item -> !criteria.getPstnNetCause().equals(item.getPstnNetCause()));
        }
        if (criteria.getDialResult() != null) {
            items.removeIf(item -> !criteria.getDialResult().equals(item.getDialResult()));
        }

        // The page is cut after filtering, so offset and limit count filtered entries, not raw
        // cause numbers.
        return new QueryResultItem<>(
                searchCriteria.getOffset(), searchCriteria.getLimit(), subList(items, searchCriteria.getOffset(), searchCriteria.getLimit()));
    }

    /**
     * With 512 items, offset 500 and limit 20 gives indexes 500 to 511 (12 items), and offset 600
     * gives an empty list. The result is a view backed by items, not a copy.
     */
    private static List<DefaultMappingRestItem> subList(List<DefaultMappingRestItem> items, int offset, int limit) {
        if (offset >= items.size()) {
            return Collections.emptyList();
        }
        return items.subList(offset, Math.min(items.size(), offset + limit));
    }

    public static class DefaultPstnNetCauseMappingsSupplier {
        public List<DefaultMappingRestItem> getMappings() {
            List<DefaultMappingRestItem> items = new ArrayList<>();
            // The loop covers causes 1 to 512 inclusive. Each dial result comes from the cache's
            // default dial event for that cause, converted by PstnNetCauseDialResult.
            for (int pstnNetCause = 1; pstnNetCause <= 512; pstnNetCause++) {
                items.add(new DefaultMappingRestItem(pstnNetCause, PstnNetCauseDialResult.getDialResultByDialEvent(PstnNetCauseCache.getDefaultDialEventForNetCause(pstnNetCause))));
            }
            return items;
        }
    }
}
