/*
 * Serves JSON endpoints under cluster-members. The standard list, create, read, replace, patch,
 * delete and batch operations go to a RestCRUD helper that is set up in create when Seam builds
 * the component. The three voip-state endpoints are handled here. Each first checks the logged-in
 * user's CLUSTER_MEMBER permission, MANAGE to switch state and VIEW to read it, then resolves the
 * member's id and host inside a joinable transaction, and finally calls the injected VoipService
 * with that id and host. The state read copies the service's result into a flat REST item.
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("clusterMemberRestCRUD")
@Path("cluster-members")
@EntityName("Cluster Member")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ClusterMemberRestCRUD {

    /**
     * Read only by getClusterMemberLocal, for lookups by id.
     */
    private IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> clusterMemberEntity = Entity.CLUSTER_MEMBER;

    private RestCRUD<ClusterMemberCRUDItem, ClusterMemberRestItem, Long> restCRUD;

    @In
    private LoggedInUser loggedInUser;

    @In
    private VoipService voipService;

    @In
    private TransactionManager transactionManager;

    void setRestCRUD(RestCRUD<ClusterMemberCRUDItem, ClusterMemberRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.CLUSTER_MEMBER,
                ClusterMemberRestItem.class,
                new ClusterMemberRestItemConverter(),
                new AuditableBehaviorFactory<>(ClusterMemberCRUDHandler.class, Action.CLUSTERMEMBER_MODIFY),
                ClusterMemberCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<ClusterMemberRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ClusterMemberRestItem create(ClusterMemberRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public ClusterMemberRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ClusterMemberRestItem update(@PathParam("id") long id, ClusterMemberRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public ClusterMemberRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch outranks the /{id} template in JAX-RS matching, so PUT /batch lands here
     * and not in update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ClusterMemberRestItem> batch(BatchItems<ClusterMemberRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    @PUT
    @Path("/{id}/voip-state/switch-to-maintenance")
    public void switchToMaintenance(@PathParam("id") long clusterMemberId, ClusterMemberSwitchToMaintenanceRestItem switchToMaintenanceRestItem) throws KnownException {
        // The permission check comes first, ahead of the database lookup and the VoipService call.
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER_MEMBER, SatPermissionAction.MANAGE);
        NamedIdObject<Long> clusterMember = getClusterMemberLocal(clusterMemberId);
        // maintenanceTimeout is a boxed Long marked required in the schema, and this method passes
        // it to the service as given without validating it.
        voipService.switchToMaintenanceState(clusterMember.getId(), clusterMember.getName(), switchToMaintenanceRestItem.getMaintenanceTimeout());
    }

    @PUT
    @Path("/{id}/voip-state/switch-to-in-service")
    public void switchToInService(@PathParam("id") long clusterMemberId) throws KnownException {
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER_MEMBER, SatPermissionAction.MANAGE);
        NamedIdObject<Long> clusterMember = getClusterMemberLocal(clusterMemberId);
        voipService.switchToInServiceState(clusterMember.getId(), clusterMember.getName());
    }

    @GET
    @Path("/{id}/voip-state/")
    public ClusterMemberVoipStateRestItem getState(@PathParam("id") long clusterMemberId) throws KnownException {
        // Reading the state needs only VIEW, while the two switch endpoints need MANAGE.
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER_MEMBER, SatPermissionAction.VIEW);
        NamedIdObject<Long> clusterMember = getClusterMemberLocal(clusterMemberId);
        // The service is keyed by both the member id and its host, which getClusterMemberLocal
        // supplies as the name.
        VoipMemberState voipMemberState = voipService.loadMemberState(clusterMember.getId(), clusterMember.getName());
        // Copies the four values one by one into an immutable REST item, following the
        // constructor's declared order of state, channels, agents and date.
        return new ClusterMemberVoipStateRestItem(
                voipMemberState.getState(),
                voipMemberState.getChannelsCount(),
                voipMemberState.getAgentsCount(),
                voipMemberState.getDate()
        );
    }

    /**
     * Looks the member up by id and returns only its id and host, with the host serving as the
     * name, so callers hold no EJB reference once the transaction closes.
     * DBObjectNotFoundException is the only checked exception it declares.
     */
    private NamedIdObject<Long> getClusterMemberLocal(Long clusterMemberId) throws DBObjectNotFoundException {
        // Try-with-resources closes the joined transaction even when find throws; the variable
        // serves no other purpose.
        try (Transaction ignored = transactionManager.beginJoinableTransaction()) {
            ClusterMemberLocal clusterMemberLocal = clusterMemberEntity.find(clusterMemberId);
            return NamedIdObject.Factory.create(clusterMemberLocal.getId(), clusterMemberLocal.getHost());
        }
    }

}
