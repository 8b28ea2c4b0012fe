/*
 * Exposes the farm-to-cluster links as a REST resource with two operations: a filtered read that
 * queries the farm_cluster table directly, and a batch that adds or removes links. Each operation
 * first checks the logged-in user's CLUSTER permission. The batch turns each item into a handler
 * plus the cluster id it acts on. It then hands the whole list to FreedomUtils in one call, logged
 * under the action set in create().
 */
package com.syratec.sat.rest.farmclusters;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Action;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.cluster.AddClusterToFarmActionHandler;
import com.syratec.sat.cluster.ClusterCRUD;
import com.syratec.sat.cluster.RemoveClusterFromFarmActionHandler;
import com.syratec.sat.freedom.ActionData;
import com.syratec.sat.freedom.FreedomActionHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.TransactionMode;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.BiFunction;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("farmClustersCRUD")
@Path(FarmClustersRestCRUD.PATH)
@EntityName(FarmClustersRestCRUD.ENTITY_NAME)
public class FarmClustersRestCRUD
{
    private static final Logger LOG = new Logger(FarmClustersRestCRUD.class);

    public static final String PATH = "farm-clusters";
    public static final String ENTITY_NAME = "Farm Clusters";

    private static final String MSG_UNSUPPORTED_TRANSACTION_MODE = "Only \"%s\" transaction mode is supported";
    static final String MSG_UNEXPECTED_ACTION = "unepxected action: %s";

    /**
     * Set by create() and passed to performAction, so every batch is logged as a cluster update.
     */
    private Action updateClusterLoggerAction;

    @In
    private LoggedInUser loggedInUser;

    @In
    private DbConnectionFactory dbConnection;

    @In
    private FreedomUtils freedomUtils;

    /**
     * Turns REST id strings into Long ids for the SQL filter in read.
     */
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    /**
     * Seam calls this once after the component is instantiated, before any request method uses the
     * logger action.
     */
    @Create
    public void create()
    {
        updateClusterLoggerAction = Action.CLUSTER_UPDATE;
    }

    @GET
    @Path("/")
    public Collection<FarmClusterRestItem> read(
        @QueryParam("clusterId") String clusterId,
        @QueryParam("farmId") String farmId)
        throws SQLException, UnauthorizedAccessException, ConvertStringToLongIdException
    {
        LOG.entering(Level.INFO, "read", new Object[]{clusterId, farmId});

        // The VIEW check runs before any connection is opened, so a denied user never touches the
        // database.
        loggedInUser.checkPermission(SatPermissionTarget.CLUSTER, SatPermissionAction.VIEW);

        // The nested try-with-resources closes the result set, statement and connection in reverse
        // order, even when reading a row throws.
        try (Connection conn = dbConnection.getAppConnection()) {
            try (Statement stmt = conn.createStatement()) {
                // Both ids are converted before the query is built, so a string that cannot become
                // a Long fails here with ConvertStringToLongIdException.
                try (ResultSet rs = stmt.executeQuery(sqlFindByClusterIdFarmId(converter.convertFromRest(clusterId), converter.convertFromRest(farmId)))) {
                    Collection<FarmClusterRestItem> result = new ArrayList<>();
                    while (rs.next()) {
                        result.add(new FarmClusterRestItem(
                            rs.getLong("farm_fk"),
                            rs.getLong("cluster_fk")
                        ));
                    }
                    // With no matching rows this returns an empty list, not null.
                    return result;
                }
            }
        }
    }

    @PUT
    @Path("/batch")
    public void batch(BatchItems<FarmClusterRestItem> batchItems)
        throws KnownException
    {
        LOG.entering(Level.INFO, "bacth", new Object[]{batchItems});

        // A null mode passes as well, so it behaves like ALL_OR_NOTHING; any other mode is
        // rejected before any item is checked.
        if (batchItems.getTransactionMode() != null && batchItems.getTransactionMode() != TransactionMode.ALL_OR_NOTHING) {
            throw KnownException.createFmt(MSG_UNSUPPORTED_TRANSACTION_MODE, TransactionMode.ALL_OR_NOTHING);
        }

        Collection<ActionData<ClusterLocal>> actionDatas = new ArrayList<>();
        // Every item is permission-checked and mapped to a handler before performAction runs. One
        // denied or unsupported item therefore throws before any link is added or removed.
        for (BatchItem<FarmClusterRestItem> item : batchItems.getItems()) {
            loggedInUser.checkPermission(SatPermissionTarget.CLUSTER, batchActionToPermission(item.getAction()));
            // The handler is built by the factory chosen for the item's action, with the item's
            // farm id as its second argument.
            FreedomActionHandler<ClusterLocal> handler = getActionHandlerFactory(item.getAction()).apply(null, item.getItem().getFarmId());
            // Each ActionData carries a single cluster id, so a batch of n items yields n separate
            // actions.
            actionDatas.add(new ActionData(handler, Collections.singleton(item.getItem().getClusterId())));
        }

        freedomUtils.performAction(actionDatas, updateClusterLoggerAction);
    }

    /**
     * Maps each batch action to the permission it needs. READ and UPDATE get permissions here, but
     * getActionHandlerFactory still rejects them afterwards.
     */
    private static SatPermissionAction batchActionToPermission(BatchAction batchAction) throws KnownException
    {
        switch (batchAction) {
            case CREATE:
                return SatPermissionAction.CREATE;
            case DELETE:
                return SatPermissionAction.DELETE;
            case READ:
                return SatPermissionAction.VIEW;
            case UPDATE:
                return SatPermissionAction.UPDATE;
        }

        // Reached only for an action value not named in the switch above.
        throw KnownException.createFmt(MSG_UNEXPECTED_ACTION, batchAction);
    }

    /**
     * Only CREATE (add cluster to farm) and DELETE (remove it) have handlers. Every other action
     * throws MSG_UNEXPECTED_ACTION.
     */
    private static BiFunction<ClusterCRUD, Long, FreedomActionHandler<ClusterLocal>> getActionHandlerFactory(BatchAction batchAction)
        throws KnownException
    {
        switch (batchAction) {
            case CREATE:
                return AddClusterToFarmActionHandler::new;
            case DELETE:
                return RemoveClusterFromFarmActionHandler::new;
        }

        throw KnownException.createFmt(MSG_UNEXPECTED_ACTION, batchAction);
    }


    /**
     * Builds the read query from the ids that are present. For example, clusterId 7 and farmId 3
     * give "... WHERE cluster_fk=7 AND farm_fk=3", clusterId 7 alone gives "... WHERE
     * cluster_fk=7", and no ids return every row.
     */
    private static String sqlFindByClusterIdFarmId(Long clusterId, Long farmId) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT farm_fk, cluster_fk from farm_cluster");
        Collection<String> filters = new ArrayList<>();
        if (clusterId != null) {
            filters.add("cluster_fk=" + clusterId);
        }
        if (farmId != null) {
            filters.add("farm_fk=" + farmId);
        }
        // The WHERE keyword is added only when at least one filter exists, so it never appears
        // without a condition.
        if (!filters.isEmpty()) {
            sb.append(" WHERE " + StrUtils.join(filters, " AND "));
        }
        return sb.toString();
    }
}
