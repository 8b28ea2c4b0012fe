package com.syratec.sat.farm;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.FreedomState;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Rules of a Freedom farm: a farm has at most one enabled cluster of a role in a region, and an
 * enabled cluster of a farm has an enabled member to serve it.
 */
public final class FarmUtils {

    private static final Logger LOG = new Logger(FarmUtils.class);

    static final String MSG_DUPLICATED_CLUSTERS =
            "Farm \"%1$s\" has more than one enabled Cluster of the same role in Region \"%2$s\": \"%3$s\" and \"%4$s\"";
    static final String MSG_CLUSTER_WITHOUT_ENABLED_MEMBERS =
            "Enabled Cluster \"%1$s\" of Farm \"%2$s\" must have at least one enabled Cluster Member";

    private FarmUtils() {
    }

    /**
     * Removes from the farm its enabled clusters of the role in the region, to make room for another one.
     *
     * @return the clusters removed
     */
    public static Collection<ClusterLocal> removeDuplicatedClustersFromFarm(FarmLocal farm, Long clusterRoleId, Long regionId) {
        LOG.entering("removeDuplicatedClustersFromFarm", farm.getId(), clusterRoleId, regionId);
        Collection<ClusterLocal> duplicates = new ArrayList<>();
        for (ClusterLocal cluster : farm.getClusters()) {
            if (FreedomState.ENABLED.isOf(cluster.getState())
                    && Objects.equals(roleId(cluster), clusterRoleId)
                    && Objects.equals(regionId(cluster), regionId)) {
                duplicates.add(cluster);
            }
        }
        farm.getClusters().removeAll(duplicates);
        return duplicates;
    }

    /**
     * Checks that the farm has at most one enabled cluster of a role in a region, and that each of its
     * enabled clusters has an enabled member.
     */
    public static void checkFarmConsistency(FarmLocal farm) throws KnownException {
        LOG.entering("checkFarmConsistency", farm == null ? null : farm.getId());
        if (farm == null) {
            return;
        }
        Map<String, ClusterLocal> byRoleAndRegion = new HashMap<>();
        for (ClusterLocal cluster : farm.getClusters()) {
            if (!FreedomState.ENABLED.isOf(cluster.getState())) {
                continue;
            }
            ClusterLocal other = byRoleAndRegion.put(roleId(cluster) + "/" + regionId(cluster), cluster);
            if (other != null) {
                throw KnownException.createFmt(MSG_DUPLICATED_CLUSTERS, farm.getName(),
                        cluster.getRegion() == null ? null : cluster.getRegion().getName(), other.getName(), cluster.getName());
            }
            checkHasEnabledMember(cluster, farm);
        }
    }

    /**
     * Checks the farms of the cluster.
     */
    public static void checkClusterConsistency(ClusterLocal cluster) throws KnownException {
        LOG.entering("checkClusterConsistency", cluster == null ? null : cluster.getId());
        if (cluster == null) {
            return;
        }
        for (FarmLocal farm : cluster.getFarms()) {
            checkFarmConsistency(farm);
        }
    }

    private static void checkHasEnabledMember(ClusterLocal cluster, FarmLocal farm) throws KnownException {
        boolean hasEnabledMember = cluster.getClusterMembers().stream()
                .anyMatch(member -> FreedomState.ENABLED.isOf(member.getState()));
        if (!hasEnabledMember) {
            throw KnownException.createFmt(MSG_CLUSTER_WITHOUT_ENABLED_MEMBERS, cluster.getName(), farm.getName());
        }
    }

    private static Long roleId(ClusterLocal cluster) {
        return cluster.getClusterRole() == null ? null : cluster.getClusterRole().getId();
    }

    private static Long regionId(ClusterLocal cluster) {
        return cluster.getRegion() == null ? null : cluster.getRegion().getId();
    }
}
