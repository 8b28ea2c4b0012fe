/*
 * Event-scoped Seam component that gathers clusters by id and checks each one with
 * FarmUtils.checkClusterConsistency, reusing the deferred collect-then-check flow of
 * BaseConsistencyValidator.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.sat.farm.FarmUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("clusterConsistencyValidator")
@Scope(ScopeType.EVENT)
public class ClusterConsistencyValidator extends BaseConsistencyValidator<ClusterLocal, Long> {

    public ClusterConsistencyValidator() {
        super(ClusterLocal::getId, FarmUtils::checkClusterConsistency);
    }

}
