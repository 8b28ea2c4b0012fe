package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.freedom.EntityConsistencyValidator;

/**
 * Validator of a Freedom action: checks, once all items are processed, that the providers that use the cluster as their VCC messaging cluster still have it enabled with an enabled member in their data center.
 */
public class VccMessagingClusterConsistencyValidator extends EntityConsistencyValidator<ClusterLocal> {

    public VccMessagingClusterConsistencyValidator(ClusterLocal cluster) {
        super(cluster, ClusterLocal::getId);
    }

    /**
     * @return the validator of the cluster, or null when there is no cluster to check
     */
    public static VccMessagingClusterConsistencyValidator create(ClusterLocal cluster) {
        return cluster == null ? null : new VccMessagingClusterConsistencyValidator(cluster);
    }

    @Override
    public void validate() throws KnownException {
        ClusterUtils.checkVccMessagingClusterConsistency(entity);
    }
}
