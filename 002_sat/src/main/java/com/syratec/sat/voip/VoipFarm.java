/*
 * Turns a farm record into the VoIP layout that is sent to a front end. The constructor keeps only
 * enabled clusters, groups them by region and then by role, and reduces each region to a
 * VoipClustersSet of per-role virtual addresses. The USA region's set is held apart and its
 * clusters' data center ids are merged into dataCenters, while every other region's set goes into
 * clustersSets. Region and Cluster are private value holders used only during construction. Lombok
 * generates the getters and an equals/hashCode over all four fields, so two farms are equal only
 * when id, both layouts and data centers all match.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.FreedomState;
import com.syratec.util.FieldAppender;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class VoipFarm {

    private final long id;
    private final VoipClustersSet usaClustersSet;
    private final Set<VoipClustersSet> clustersSets = new HashSet<>();
    private final Set<Long> dataCenters = new HashSet<>();

    VoipFarm(final FarmLocal farm) {
        this.id = farm.getId();

        // Region equality uses the id alone, so clusters whose regions share an id land in one
        // inner map, keyed by the Region built first.
        final Map<Region, Map<ClusterRole, Cluster>> regionClusters = new HashMap<>();
        for (final ClusterLocal cluster : farm.getClusters()) {
            if (FreedomState.ENABLED.isOf(cluster.getState())) {
                final Region region = new Region(cluster.getRegion());
                Map<ClusterRole, Cluster> clusters = regionClusters.get(region);
                if (clusters == null) {
                    clusters = new HashMap<>();
                    regionClusters.put(region, clusters);
                }
                final Cluster c = new Cluster(cluster);
                // One cluster is kept per role per region: if two enabled clusters of a region
                // share a role, the one iterated later replaces the earlier.
                clusters.put(c.getRole(), c);
            }
        }

        // The USA region becomes the main clusters set and supplies the data centers; other regions are kept as pops
        VoipClustersSet tmpUsaClustersSet = null;
        for (final Map.Entry<Region, Map<ClusterRole, Cluster>> entry : regionClusters.entrySet()) {
            final Region region = entry.getKey();
            final VoipClustersSet clustersSet = buildVoipClustersSet(region, entry.getValue());
            // If several regions are flagged USA, the set built last in map iteration order wins
            // while the data centers of all of them are merged; with no USA region, usaClustersSet
            // stays null.
            if (region.isUsa()) {
                tmpUsaClustersSet = clustersSet;
                entry.getValue().values().forEach(c -> dataCenters.addAll(c.getDataCenters()));
            } else {
                clustersSets.add(clustersSet);
            }
        }

        usaClustersSet = tmpUsaClustersSet;
    }

    /**
     * Written by hand, so Lombok skips its own getter for this field; it returns the field itself,
     * typed as a Collection.
     */
    public Collection<VoipClustersSet> getClustersSets() {
        return clustersSets;
    }

    /**
     * A role with no enabled cluster in the region leaves its address null; for example, a region
     * without an SBC cluster gets a null outbound proxy.
     */
    private static VoipClustersSet buildVoipClustersSet(final Region region, final Map<ClusterRole, Cluster> clusters) {
        final VoipClustersSet clustersSet = new VoipClustersSet();
        clustersSet.setRegionName(region.getName());
        clustersSet.setFreeSwitchVirtualHost(getClusterVirtualAddress(clusters.get(ClusterRole.FSW)));
        clustersSet.setBackendVirtualHost(getClusterVirtualAddress(clusters.get(ClusterRole.VBE)));
        clustersSet.setFronEndVirtualHost(getClusterVirtualAddress(clusters.get(ClusterRole.VFE)));
        clustersSet.setOutboundProxy(getClusterVirtualAddress(clusters.get(ClusterRole.SBC)));
        clustersSet.setStationRegistrar(getClusterVirtualAddress(clusters.get(ClusterRole.REGISTER)));
        return clustersSet;
    }

    private static String getClusterVirtualAddress(final Cluster cluster) {
        return (cluster == null) ? null : cluster.getVirtualAddress();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    private static class Region {
        private final long id;
        @Getter
        private final String name;
        private final boolean isUsa;

        Region(final RegionLocal region) {
            id = region.getId();
            name = region.getName();
            isUsa = region.getIsUsa();
        }

        public boolean isUsa() {
            return isUsa;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int the same way Long.hashCode does, then adds 31; for
            // id 5 the result is 31 + 5 = 36.
            final int prime = 31;
            int result = 1;
            result = prime * result + (int) (id ^ (id >>> 32));
            return result;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Region other = (Region) obj;
            return id == other.id;
        }
    }

    private static class Cluster {
        private final long id;
        @Getter
        private final String virtualAddress;
        @Getter
        private final ClusterRole role;
        @Getter
        private final Set<Long> dataCenters;

        Cluster(final ClusterLocal cluster) {
            id = cluster.getId();
            virtualAddress = cluster.getVirtualAddress();
            role = ClusterRole.getById(cluster.getClusterRole().getId());
            dataCenters = cluster.getDataCentersIds();
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }
}
