/*
 * Event-scoped Seam component that gathers clusters by id and, on validate(), checks each one with
 * ClusterUtils.checkVccMessagingClusterConsistency; registration and error mapping come from
 * BaseConsistencyValidator.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.sat.cluster.ClusterUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("vccMessagingClusterConsistencyValidator")
@Scope(ScopeType.EVENT)
public class VccMessagingClusterConsistencyValidator extends BaseConsistencyValidator<ClusterLocal, Long> {

    public VccMessagingClusterConsistencyValidator() {
        super(ClusterLocal::getId, ClusterUtils::checkVccMessagingClusterConsistency);
    }

}
