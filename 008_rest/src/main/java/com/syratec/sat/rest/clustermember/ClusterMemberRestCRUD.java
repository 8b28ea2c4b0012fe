/*
 * Serves cluster members as a JSON REST resource at cluster-members. The standard CRUD, patch and
 * batch routes are handed to a generic RestCRUD built when Seam creates the component. Three more
 * routes under /{id}/voip-state read a member's VoIP state or switch it between maintenance and
 * in-service through the injected VoipService. Each of these first checks the logged-in user's
 * permission, then resolves the path id to the member's id and host inside a joinable transaction.
 * Only after that block has closed does it call the service.
 */
package com.syratec.sat.rest.clustermember;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Action;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.clustermember.ClusterMemberCRUDHandler;
import com.syratec.sat.clustermember.ClusterMemberCRUDItem;
import com.syratec.sat.clustermember.VoipService;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.voip.VoipMemberState;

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
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
@Consumes(javax.ws.rs.core.MediaType.APPLICATION_JSON)
@Name("clusterMemberRestCRUD")
@Path(ClusterMemberRestCRUD.PATH)
@EntityName(ClusterMemberRestCRUD.ENTITY_NAME)
public class ClusterMemberRestCRUD {
    public static final String PATH = "cluster-members";
    public static final String ENTITY_NAME = "Cluster Member";
    /**
     * Used only by the VoIP routes to load a member directly; the CRUD routes go through restCRUD.
     */
    private IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> clusterMemberEntity = Entity.CLUSTER_MEMBER;
    private RestCRUD<ClusterMemberCRUDItem, ClusterMemberRestItem, Long> restCRUD;
    /**
     * Built in the constructor rather than injected, so it exists before any Seam injection. It
     * parses path ids for the VoIP lookups.
     */
    private StringToLongIdConverter converter;


    /**
     * Package-private, so a different RestCRUD can replace the one built in create().
     */
    void setRestCRUD(RestCRUD<ClusterMemberCRUDItem, ClusterMemberRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * These Seam-injected components are used only by the three voip-state routes.
     */
    @In
    private LoggedInUser loggedInUser;
    @In
    private VoipService voipService;
    @In
    private TransactionManager transactionManager;

    public ClusterMemberRestCRUD() {
        converter = new StringToLongIdConverter();
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Arguments: entity, rest item class, field converter, a handler factory tagged with
        // CLUSTERMEMBER_MODIFY, and a constructor for empty crud items.
        restCRUD.init(
                Entity.CLUSTER_MEMBER,
                ClusterMemberRestItem.class,
                new ClusterMemberRestItemConverter(),
                new AuditableBehaviorFactory<>(ClusterMemberCRUDHandler.class, Action.CLUSTERMEMBER_MODIFY),
                ClusterMemberCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<ClusterMemberRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ClusterMemberRestItem create(ClusterMemberRestItem restItem) throws KnownException {
        return restCRUD.create(restItem);
    }

    @GET
    @Path("/{id}")
    public ClusterMemberRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ClusterMemberRestItem update(@PathParam("id") String id, ClusterMemberRestItem restItem) throws KnownException {
        return restCRUD.update(id, restItem);
    }

    @PATCH
    @Path("/{id}")
    public ClusterMemberRestItem patch(@PathParam("id") String id, PatchRestItem patch) throws KnownException {
        return restCRUD.patch(id, patch);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch segment is preferred over the /{id} template, so a PUT to
     * cluster-members/batch reaches this method, not update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ClusterMemberRestItem> batch(BatchItems<ClusterMemberRestItem> batchItemOperation) throws KnownException {
        return restCRUD.batch(batchItemOperation);
    }

    /**
     * Needs MANAGE permission. The member's host, not a name field, goes to the service as its
     * name, together with the timeout from the request body.
     */
    @PUT
    @Path("/{id}/voip-state/switch-to-maintenance")
    public void switchToMaintenance(@PathParam("id") String clusterMemberId, ClusterMemberSwitchToMaintenanceRestItem switchToMaintenanceRestItem) throws KnownException {
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER_MEMBER, SatPermissionAction.MANAGE);
        NamedIdObject<Long> clusterMemberLocal = getClusterMemberLocal(clusterMemberId);
        voipService.switchToMaintenanceState(clusterMemberLocal.getId(), clusterMemberLocal.getName(), switchToMaintenanceRestItem.getMaintenanceTimeout());
    }

    /**
     * Same checks and lookup as the maintenance route, but without a request body.
     */
    @PUT
    @Path("/{id}/voip-state/switch-to-in-service")
    public void switchToInService(@PathParam("id") String clusterMemberId) throws KnownException {
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER_MEMBER, SatPermissionAction.MANAGE);
        NamedIdObject<Long> clusterMemberLocal = getClusterMemberLocal(clusterMemberId);
        voipService.switchToInServiceState(clusterMemberLocal.getId(), clusterMemberLocal.getName());
    }

    /**
     * VIEW permission is enough here. The reply copies four values from the loaded
     * VoipMemberState: state, channel count, agent count and date.
     */
    @GET
    @Path("/{id}/voip-state/")
    public ClusterMemberVoipStateRestItem getState(@PathParam("id") String clusterMemberId) throws KnownException {
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER_MEMBER, SatPermissionAction.VIEW);
        NamedIdObject<Long> clusterMemberLocal = getClusterMemberLocal(clusterMemberId);
        VoipMemberState state = voipService.loadMemberState(clusterMemberLocal.getId(), clusterMemberLocal.getName());
        return new ClusterMemberVoipStateRestItem(state.getState(), state.getChannelsCount(), state.getAgentsCount(), state.getDate());
    }

    /**
     * Converts the id, loads the member, and returns a pair made of its id and host. A malformed
     * id fails in the converter with ConvertStringToLongIdException, and a failed find leaves
     * through the declared DBObjectNotFoundException.
     */
    private NamedIdObject<Long> getClusterMemberLocal(String id) throws DBObjectNotFoundException, ConvertStringToLongIdException {
        // try-with-resources closes the transaction before returning, so only the plain id and
        // host values leave this block, never the entity itself.
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            ClusterMemberLocal clusterMemberLocal = clusterMemberEntity.find(converter.convertFromRest(id));
            return NamedIdObject.Factory.create(clusterMemberLocal.getId(), clusterMemberLocal.getHost());
        }
    }
}
