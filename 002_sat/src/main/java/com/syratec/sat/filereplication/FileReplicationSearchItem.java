/*
 * Read-only row of the replication list, copied from the entity with the primary NAS as fromNas
 * and the backup NAS as toNas. Its optional statistics stay null when the service could not supply
 * them.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class FileReplicationSearchItem implements LongIdObject, Serializable {

    private Long id;
    private NamedLongIdValue fromNas;
    private NamedLongIdValue toNas;
    private boolean enabled;
    private boolean bdcReplication;
    /**
     * Final, so the statistics can be set only through a constructor; the no-argument constructor
     * leaves them null.
     */
    private final StatisticItem statistic;

    FileReplicationSearchItem() {
        fromNas = NamedLongIdValue.create(null);
        toNas = NamedLongIdValue.create(null);
        statistic = null;
    }

    FileReplicationSearchItem(NASFileReplicationLocal local, StatisticItem statistic) {
        id = local.getId();
        fromNas = NamedLongIdValue.create(local.getPrimaryNAS());
        toNas = NamedLongIdValue.create(local.getBackupNAS());
        enabled = local.getEnabled();
        bdcReplication = local.getIsBDCReplication();

        this.statistic = statistic;
    }
}
