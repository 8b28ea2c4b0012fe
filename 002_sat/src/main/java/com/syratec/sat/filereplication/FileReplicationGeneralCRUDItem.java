/*
 * Editable form of a file replication. It is either blank for a new record or copied from the
 * entity, including the entity version that the handler compares on update to reject stale edits.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class FileReplicationGeneralCRUDItem implements CRUDItem<Long> {

    private String entityVersion;
    private Long id;
    @NotNullId
    private NamedLongIdValue fromNas;
    @NotNullId
    private NamedLongIdValue toNas;
    private boolean enabled;
    private boolean bdcReplication;

    public FileReplicationGeneralCRUDItem() {
        // Both NAS holders are created from null, so the form starts with no NAS selected.
        fromNas = NamedLongIdValue.create(null);
        toNas = NamedLongIdValue.create(null);
    }

    public FileReplicationGeneralCRUDItem(NASFileReplicationLocal fileReplication) {
        entityVersion = fileReplication.getEntityVersion();
        id = fileReplication.getId();

        // The primary NAS maps to fromNas and the backup NAS to toNas; the search item and the
        // searcher use the same mapping.
        fromNas = NamedLongIdValue.create(fileReplication.getPrimaryNAS());
        toNas = NamedLongIdValue.create(fileReplication.getBackupNAS());
        enabled = fileReplication.getEnabled();
        bdcReplication = fileReplication.getIsBDCReplication();
    }

    @Override
    public void trimStringFields() {
    }

}
