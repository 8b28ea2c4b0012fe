/*
 * Event-scoped collector of enabled-state changes. Handlers call stateChanged, and perform later
 * starts or stops replication for each recorded id through the master service.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.jmx.FileReplicationMasterService;
import com.syratec.inf.interfaces.ServiceUtil;
import com.syratec.sat.notifier.IPostCommitAction;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("fileReplicationNotifier")
@Scope(ScopeType.EVENT)
public class FileReplicationNotifier implements IPostCommitAction {
    private Supplier<FileReplicationMasterService> fileReplicationServiceFactory = ServiceUtil::getFileReplicationMasterService;

    /**
     * Keyed by replication id, so repeated changes within one event keep only the last state;
     * enabling and then deleting leaves false, which means a stop.
     */
    private Map<Long, Boolean> updated = new HashMap<>();

    public void stateChanged(final Long id, final boolean enabled) {
        updated.put(id, enabled);
    }

    /** {@inheritDoc} */
    @Override
    public void perform() {
        for (Map.Entry<Long, Boolean> entry : updated.entrySet()) {
            if (entry.getValue()) {
                fileReplicationServiceFactory.get().startFileReplicaion(entry.getKey());
            } else {
                fileReplicationServiceFactory.get().stopFileReplication(entry.getKey());
            }
        }
    }
}
