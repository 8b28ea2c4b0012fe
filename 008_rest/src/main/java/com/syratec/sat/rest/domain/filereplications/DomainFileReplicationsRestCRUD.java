/*
 * Exposes domain-to-file-replication links as a REST resource by delegating every endpoint to an
 * injected generic many-to-many handler. Seam injects that handler and calls init, which binds it
 * to this relation's resource, the DOMAIN permission target, the item class and the domain
 * file-replication CRUD handler. Each endpoint is a one-line pass-through. This class adds no
 * checks of its own, so any permission checks or validation happen in the shared handler.
 */
package com.syratec.sat.rest.domain.filereplications;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatResource;
import com.syratec.sat.domain.filereplications.DomainFileReplicationsCRUDHandler;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.many2many.Many2ManyRestCRUD;
import com.syratec.sat.rest.query.QueryResultItem;
import com.google.common.annotations.VisibleForTesting;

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
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("domainFileReplicationsRestCRUD")
@Path(DomainFileReplicationsRestCRUD.PATH)
@EntityName(DomainFileReplicationsRestCRUD.ENTITY_NAME)
public class DomainFileReplicationsRestCRUD {
    public static final String PATH = "domain-file-replications";
    public static final String ENTITY_NAME = "Domain - File Replication Relation";

    /**
     * The two Long type arguments match the two string-to-long converters given in init, one for
     * each side of the link.
     */
    @In
    private Many2ManyRestCRUD<DomainFileReplicationRestItem, Long, Long> many2ManyRestCRUD;

    /**
     * Lets tests supply a handler without Seam injection. A replaced handler is configured only if
     * init is then called on it.
     */
    @VisibleForTesting
    void setMany2ManyRestCRUD(Many2ManyRestCRUD<DomainFileReplicationRestItem, Long, Long> many2ManyRestCRUD) {
        this.many2ManyRestCRUD = many2ManyRestCRUD;
    }

    /**
     * Seam calls this when it creates the component, which configures the shared handler for this
     * relation. domains_file_replications is passed as the final string argument.
     */
    @Create
    public void init() {
        many2ManyRestCRUD.init(SatResource.DOMAIN_FILE_REPLICATION_RELATION, SatPermissionTarget.DOMAIN,
            DomainFileReplicationRestItem.class, new StringToLongIdConverter(), new StringToLongIdConverter(),
            DomainFileReplicationsCRUDHandler.class, "domains_file_replications");
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainFileReplicationRestItem> select(@Context UriInfo uri) throws KnownException {
        return many2ManyRestCRUD.select(uri);
    }

    @POST
    @Path("/")
    public DomainFileReplicationRestItem create(DomainFileReplicationRestItem item) throws KnownException {
        return many2ManyRestCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public DomainFileReplicationRestItem read(@PathParam("id") String id) throws KnownException {
        return many2ManyRestCRUD.read(id);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        many2ManyRestCRUD.delete(id);
    }

    /**
     * Batch changes arrive through PUT /batch, and the BatchResult is returned unchanged from the
     * shared handler.
     */
    @PUT
    @Path("/batch")
    public BatchResult<DomainFileReplicationRestItem> batch(BatchItems<DomainFileReplicationRestItem> batchItems) throws KnownException {
        return many2ManyRestCRUD.batch(batchItems);
    }
}
