/*
 * Binds the generic sync-info updater to clusters by passing Entity.CLUSTER and the label
 * "cluster".
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.SyncInfoUpdater;

class ClusterSyncInfoUpdater extends SyncInfoUpdater<ClusterLocal> {
	public ClusterSyncInfoUpdater() {
		super(Entity.CLUSTER, "cluster");
	}
}
