package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.freedom.Validator;

import java.util.Objects;

/**
 * Validator of a Freedom action: checks, once all items are processed, that the providers that use the cluster as their VCC messaging cluster still have it enabled with an enabled member in their data center.
 */
public class VccMessagingClusterConsistencyValidator implements Validator {

    private final ClusterLocal cluster;

    public VccMessagingClusterConsistencyValidator(ClusterLocal cluster) {
        this.cluster = cluster;
    }

    /**
     * @return the validator of the cluster, or null when there is no cluster to check
     */
    public static VccMessagingClusterConsistencyValidator create(ClusterLocal cluster) {
        return cluster == null ? null : new VccMessagingClusterConsistencyValidator(cluster);
    }

    @Override
    public void validate() throws KnownException {
        ClusterUtils.checkVccMessagingClusterConsistency(cluster);
    }

    /** validators of the same cluster are the same: it is checked once */
    @Override
    public boolean equals(Object o) {
        return o instanceof VccMessagingClusterConsistencyValidator && Objects.equals(cluster.getId(), ((VccMessagingClusterConsistencyValidator) o).cluster.getId());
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
