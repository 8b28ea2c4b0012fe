/*
 * Serializable snapshot of one NAS file replication for display. The constructor copies the id,
 * the primary (from) and backup (to) NAS ids and names, and the enabled and BDC flags, then
 * attaches an optional statistic. Equality and hashing depend on the id alone.
 */
package com.syratec.sat.domain;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObjectUtils;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

public final class FileReplicationItem implements IdObject<Long>, Serializable {

    private final long id;
    private final Long fromNasId;
    private final String fromNasName;
    private final Long toNasId;
    private final String toNasName;
    private final boolean enabled;
    private final boolean isBDCReplication;
    private final StatisticItem statistic;

    /**
     * A missing primary or backup NAS leaves its id null; the statistic may be null, which is what
     * FileReplications passes when it lists all replications.
     */
    FileReplicationItem(final NASFileReplicationLocal fileReplication, final StatisticItem statistic) {
        id = fileReplication.getId();
        fromNasId = fileReplication.getPrimaryNAS() == null ? null : fileReplication.getPrimaryNAS().getId();
        fromNasName = NamedObjectUtils.getName(fileReplication.getPrimaryNAS());
        toNasId = fileReplication.getBackupNAS() == null ? null : fileReplication.getBackupNAS().getId();
        toNasName = NamedObjectUtils.getName(fileReplication.getBackupNAS());
        enabled = fileReplication.getEnabled();
        isBDCReplication = fileReplication.getIsBDCReplication();

        this.statistic = statistic;
    }

    /**
     * The primitive id is boxed to satisfy IdObject<Long>, so the result is never null.
     */
    @Override
    public Long getId() {
        return id;
    }

    public Long getFromNasId() {
        return fromNasId;
    }

    public String getFromNasName() {
        return fromNasName;
    }

    public Long getToNasId() {
        return toNasId;
    }

    public String getToNasName() {
        return toNasName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getIsBDCReplication() {
        return isBDCReplication;
    }

    public StatisticItem getStatistic() {
        return statistic;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Only the id feeds the hash, with the long's high half XORed into its low half; for id 5 the
     * result is 31 * 1 + (5 ^ 0) = 36.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    /**
     * Two items are equal when they share a class and an id, even if their NAS names, flags or
     * statistics differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        FileReplicationItem other = (FileReplicationItem) obj;
        if (id != other.id) return false;
        return true;
    }

}
