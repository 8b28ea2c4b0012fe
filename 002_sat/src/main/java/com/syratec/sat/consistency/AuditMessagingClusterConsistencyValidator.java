/*
 * Event-scoped Seam component that collects clusters keyed by id and, when run, checks each one
 * with ClusterUtils.checkAuditMessagingClusterConsistency; the collecting and checking flow is
 * inherited from BaseConsistencyValidator.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.sat.cluster.ClusterUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("auditMessagingClusterConsistencyValidator")
@Scope(ScopeType.EVENT)
public class AuditMessagingClusterConsistencyValidator extends BaseConsistencyValidator<ClusterLocal, Long> {

    public AuditMessagingClusterConsistencyValidator() {
        super(ClusterLocal::getId, ClusterUtils::checkAuditMessagingClusterConsistency);
    }

}
