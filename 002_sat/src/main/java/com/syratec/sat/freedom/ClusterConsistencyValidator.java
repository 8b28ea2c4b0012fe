package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.farm.FarmUtils;

/**
 * Validator of a Freedom action: checks, once all items are processed, that the farms of the cluster stay consistent (see FarmUtils).
 */
public class ClusterConsistencyValidator extends EntityConsistencyValidator<ClusterLocal> {

    public ClusterConsistencyValidator(ClusterLocal cluster) {
        super(cluster, ClusterLocal::getId);
    }

    /**
     * @return the validator of the cluster, or null when there is no cluster to check
     */
    public static ClusterConsistencyValidator create(ClusterLocal cluster) {
        return cluster == null ? null : new ClusterConsistencyValidator(cluster);
    }

    @Override
    public void validate() throws KnownException {
        FarmUtils.checkClusterConsistency(entity);
    }
}
