package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.farm.FarmUtils;

import java.util.Objects;

/**
 * Validator of a Freedom action: checks, once all items are processed, that the farms of the cluster stay consistent (see FarmUtils).
 */
public class ClusterConsistencyValidator implements Validator {

    private final ClusterLocal cluster;

    public ClusterConsistencyValidator(ClusterLocal cluster) {
        this.cluster = cluster;
    }

    /**
     * @return the validator of the cluster, or null when there is no cluster to check
     */
    public static ClusterConsistencyValidator create(ClusterLocal cluster) {
        return cluster == null ? null : new ClusterConsistencyValidator(cluster);
    }

    @Override
    public void validate() throws KnownException {
        FarmUtils.checkClusterConsistency(cluster);
    }

    /** validators of the same cluster are the same: it is checked once */
    @Override
    public boolean equals(Object o) {
        return o instanceof ClusterConsistencyValidator && Objects.equals(cluster.getId(), ((ClusterConsistencyValidator) o).cluster.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cluster.getId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + (cluster == null ? null : cluster.getId()) + "]";
    }
}
