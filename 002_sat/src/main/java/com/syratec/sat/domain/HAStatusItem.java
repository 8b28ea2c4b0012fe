/*
 * Immutable snapshot of a domain's HA state as of snapshotDate: switchover state, next deployment
 * target, and main and customer database replication status. The fields are final and set once by
 * the constructor, and toString lists them through FieldAppender.
 */
package com.syratec.sat.domain;

import com.syratec.ha.DeploymentTarget;
import com.syratec.ha.SwitchoverState;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Date;

public final class HAStatusItem implements Serializable {

    /**
     * HAManager sets this from new Date(), so it marks when the status was gathered.
     */
    private final Date snapshotDate;
    private final SwitchoverState switchoverState;
    private final DeploymentTarget deploymentTarget;
    private final DBReplicationStatusItem mainDBReplication;
    private final DBReplicationStatusItem customerDBReplication;

    /**
     * Arguments are stored as given, with no null checks; the Date reference is kept rather than
     * copied.
     */
    public HAStatusItem(final Date snapshotDate,
            final SwitchoverState switchoverState,
            final DeploymentTarget deploymentTarget,
            final DBReplicationStatusItem mainDBReplication,
            final DBReplicationStatusItem customerDBReplication) {
        this.snapshotDate = snapshotDate;
        this.switchoverState = switchoverState;
        this.deploymentTarget = deploymentTarget;
        this.mainDBReplication = mainDBReplication;
        this.customerDBReplication = customerDBReplication;
    }

    public Date getSnapshotDate() {
        return snapshotDate;
    }

    public SwitchoverState getSwitchoverState() {
        return switchoverState;
    }

    public DeploymentTarget getDeploymentTarget() {
        return deploymentTarget;
    }

	public DBReplicationStatusItem getMainDBReplication() {
		return mainDBReplication;
	}

	public DBReplicationStatusItem getCustomerDBReplication() {
		return customerDBReplication;
	}

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
