/*
 * Carries one replication link as form, search criteria and result row: its id, type, Tungsten
 * catalog, master and slave server ids, and read-only server names. Both constructors are
 * package-private, so only code in this package creates items. The empty one serves new items and
 * searches. The entity one copies a DBServerReplLocal and takes each server's id and name from the
 * linked server, or null when that side is missing.
 */
package com.syratec.sat.dbreplication;

import com.syratec.inf.interfaces.DBServerReplLocal;
import com.syratec.inf.interfaces.ReplicationType;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

public final class DBReplicationItem implements CRUDItemLongKey {

    DBReplicationItem() {
        // Both names are final, so they must be assigned here.
        this.masterDBServerName = null;
        this.slaveDBServerName = null;
    }

    DBReplicationItem(DBServerReplLocal local) {
        id = local.getId();
        replicationType = local.getReplicationType();
        tungstenCatalog = local.getTungstenCatalog();
        // Each side is checked on its own, so a missing slave leaves the slave id and name null
        // while the master values are still filled.
        masterDBServerId = local.getMasterDBServer() == null ? null : local.getMasterDBServer().getId();
        masterDBServerName = local.getMasterDBServer() == null ? null : local.getMasterDBServer().getName();
        slaveDBServerId = local.getSlaveDBServer() == null ? null : local.getSlaveDBServer().getId();
        slaveDBServerName = local.getSlaveDBServer() == null ? null : local.getSlaveDBServer().getName();
    }

    @Override
    public void trimStringFields() {
        // Only the catalog is trimmed.
        this.tungstenCatalog = StrUtils.nullTrimStr(tungstenCatalog);
    }

    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A null type adds no type filter when searching.
     */
    private ReplicationType replicationType;

    public ReplicationType getReplicationType() {
        return replicationType;
    }

    public void setReplicationType(ReplicationType replicationType) {
        this.replicationType = replicationType;
    }

    /**
     * Required by the handler when the type is TUNGSTEN, and matched case-insensitively when
     * searching.
     */
    private String tungstenCatalog;

    public String getTungstenCatalog() {
        return tungstenCatalog;
    }

    public void setTungstenCatalog(String tungstenCatalog) {
        this.tungstenCatalog = tungstenCatalog;
    }


    /**
     * Must differ from slaveDBServerId when saving.
     */
    private Long masterDBServerId;

    public Long getMasterDBServerId() {
        return masterDBServerId;
    }

    public void setMasterDBServerId(Long masterDBServerId) {
        this.masterDBServerId = masterDBServerId;
    }

    private Long slaveDBServerId;

    public Long getSlaveDBServerId() {
        return slaveDBServerId;
    }

    public void setSlaveDBServerId(Long slaveDBServerId) {
        this.slaveDBServerId = slaveDBServerId;
    }

    /**
     * Set only from an entity, so it is null on items built with the empty constructor.
     */
    private final String masterDBServerName;

    public String getMasterDBServerName() {
        return masterDBServerName;
    }

    private final String slaveDBServerName;

    public String getSlaveDBServerName() {
        return slaveDBServerName;
    }

    @Override
    public String toString() {
        // Builds the text from the item's fields through FieldAppender.
        return FieldAppender.objectToString(this);
    }
}
