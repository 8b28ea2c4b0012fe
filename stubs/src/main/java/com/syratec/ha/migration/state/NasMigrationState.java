// Stand-in for the platform's HA manager migration API: the unit's files are being replicated to the target NASes.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationStateHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class NasMigrationState extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final DomainMigrationMsg.MigrationType type;
    private final long sourceDhId;
    private final long sourceHostId;
    private final long targetDhId;
    private final long targetHostId;
    private final List<NasReplicationInfo> repInfos;

    public NasMigrationState(long unitId, Long batchId, DomainMigrationMsg.MigrationType type, long sourceDhId, long sourceHostId, long targetDhId, long targetHostId, List<NasReplicationInfo> repInfos) {
        super(unitId, batchId);
        this.type = type;
        this.sourceDhId = sourceDhId;
        this.sourceHostId = sourceHostId;
        this.targetDhId = targetDhId;
        this.targetHostId = targetHostId;
        this.repInfos = new ArrayList<>(repInfos);
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleNasMigrationState(this);
    }

    /** Bytes still to replicate to one target NAS. */
    @Getter
    @ToString
    public static class NasReplicationInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private final long targetNasId;
        private final long notReplicatedBytes;

        public NasReplicationInfo(long targetNasId, long notReplicatedBytes) {
            this.targetNasId = targetNasId;
            this.notReplicatedBytes = notReplicatedBytes;
        }
    }
}
