/*
 * Serves a read-only JSON endpoint for time zone entries. Seam's create callback builds the
 * converter and the generic RestCRUD helper before any request arrives, and both endpoints depend
 * on them. select checks VIEW permission through the helper, fetches every item from the injected
 * handler and converts each one to its REST form. read hands the whole lookup to the helper.
 */
package com.syratec.sat.rest.domain.verint.timezone;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.domain.wfm.timezone.DomainVerintTimezoneCRUDHandler;
import com.syratec.sat.domain.wfm.timezone.DomainVerintTimezoneCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.util.Logger;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * REST end-point implementation
 */
@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("domainVerintTimezoneRestCRUD")
@Path("domains/verint/timezones")
@EntityName(value = "Domain Verint Time Zone")
public class DomainVerintTimezoneRestCRUD {

    private final static Logger LOG = new Logger(DomainVerintTimezoneRestCRUD.class);

    /**
     * Generic helper that holds the entity name, the permission target and the converter. It is
     * only usable after create has called init.
     */
    private RestCRUD<DomainVerintTimezoneCRUDItem, DomainVerintTimezoneRestItem, String> restCRUD;

    @In
    private DomainVerintTimezoneCRUDHandler domainVerintTimezoneCRUDHandler;
    /**
     * Shared by select and restCRUD. It must be the same instance so that the list and single-item
     * responses convert entries identically.
     */
    private DomainVerintTimezoneRestItemConverter converter;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        // The converter is created before init because init receives it as an argument.
        converter = new DomainVerintTimezoneRestItemConverter();
        restCRUD = new RestCRUD<>();
        // The helper takes its item name and permission target from the virtual entity enum. Its
        // transactional behaviour is bound to the CRUD handler class.
        restCRUD.init(VirtualSatEntity.DOMAIN_VERINT_TIME_ZONE.getItemName(),
                VirtualSatEntity.DOMAIN_VERINT_TIME_ZONE.getPermissionTarget(),
                DomainVerintTimezoneRestItem.class, converter,
                new TransactionalBehaviorFactory<>((DomainVerintTimezoneCRUDHandler.class)),
                null);
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainVerintTimezoneRestItem> select() throws UnauthorizedAccessException {
        // Runs the permission check before any data is fetched. The query itself bypasses the
        // helper and goes straight to the injected handler.
        restCRUD.checkPermission(SatPermissionAction.VIEW);
        List<DomainVerintTimezoneRestItem> timezones = domainVerintTimezoneCRUDHandler.select().stream()
                .map(converter::convertToRest)
                .collect(Collectors.toList());
        // The whole list is returned in a single result item together with the two fixed zero
        // values.
        return new QueryResultItem<>(0L, 0L, timezones);
    }


    @GET
    @Path("/{id}")
    public DomainVerintTimezoneRestItem read(@PathParam("id") String id) throws KnownException {
        // The permission check, lookup and conversion for a single id all happen inside the
        // helper.
        return restCRUD.read(id);
    }
}
