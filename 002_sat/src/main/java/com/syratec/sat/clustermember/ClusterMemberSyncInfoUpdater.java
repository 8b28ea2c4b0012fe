/*
 * Binds the generic SyncInfoUpdater to cluster member entities under "cluster_member", adding no
 * behaviour of its own.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.SyncInfoUpdater;

class ClusterMemberSyncInfoUpdater extends SyncInfoUpdater<ClusterMemberLocal> {
    public ClusterMemberSyncInfoUpdater() {
        super(Entity.CLUSTER_MEMBER, "cluster_member");
    }
}
