/*
 * Serves a domain's Verint settings as JSON REST resources under domains/{domainId}/verint,
 * offering read, update, patch and a status lookup. Every endpoint goes through a RestCRUD that
 * create() builds for Entity.DOMAIN, with a VerintRestItemConverter, an AuditableBehaviorFactory
 * for DomainVerintCRUDHandler and Action.DOMAIN_MODIFY, and WfmCRUDItem::new. create() must run
 * before any request, because restCRUD is only assigned there or through the test setter.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.domain.wfm.DomainVerintCRUDHandler;
import com.syratec.sat.domain.wfm.VerintStatusProvider;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("domainVerintRestCRUD")
@Path(DomainVerintRestCRUD.PATH)
@EntityName(DomainVerintRestCRUD.ENTITY_NAME)
public class DomainVerintRestCRUD {
    private static final Logger LOG = new Logger(DomainVerintRestCRUD.class);

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    public static final String PATH = "domains/{" + PARENT_ID_PARAM_NAME + "}/verint";
    public static final String ENTITY_NAME = "Domain Verint";

    /**
     * Replaces the RestCRUD that create() would build, so tests can supply their own.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<WfmCRUDItem, VerintRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    private RestCRUD<WfmCRUDItem, VerintRestItem, Long> restCRUD;

    @In
    private VerintStatusProvider verintStatusProvider;

    private VerintStatusesRestItemConverter statusConverter = new VerintStatusesRestItemConverter();

    private StringToLongIdConverter converter = new StringToLongIdConverter();

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");

        restCRUD = new RestCRUD<WfmCRUDItem, VerintRestItem, Long>();
        restCRUD.init(
                Entity.DOMAIN,
                VerintRestItem.class,
                new VerintRestItemConverter(),
                new AuditableBehaviorFactory(DomainVerintCRUDHandler.class, Action.DOMAIN_MODIFY),
                WfmCRUDItem::new
        );
    }

    @GET
    @Path("/status")
    public VerintStatusesRestItem getStatus(@PathParam(PARENT_ID_PARAM_NAME) String id) throws KnownException {
        // The result is discarded, but the call makes any KnownException that read raises for this
        // id surface before the status provider is queried.
        restCRUD.read(id);
        // The status provider takes a Long, so the path string is first parsed by the
        // StringToLongIdConverter, then the provider's answer is converted to its REST form.
        return statusConverter.convertToRest(verintStatusProvider.getStatus(converter.convertFromRest(id)));
    }

    @GET
    @Path("/")
    public VerintRestItem read(@PathParam(PARENT_ID_PARAM_NAME) String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/")
    public VerintRestItem update(@PathParam(PARENT_ID_PARAM_NAME) String id, VerintRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/")
    public VerintRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }
}
