/*
 * Holds the data for the replication edit view. The editable fields live in the nested general
 * item, and id access and trimming are delegated to it. Aggregate statistics and per-domain
 * statistics are read-only extras that the extractor fills in.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class FileReplicationCompositeCRUDItem implements CRUDItem<Long> {

    private FileReplicationGeneralCRUDItem generalItem;
    private StatisticItem statistic;
    /**
     * Starts as an empty list so a new item never has a null domain list; the extractor replaces
     * it through setDomains.
     */
    private List<DomainItem> domains = new ArrayList<>();

    FileReplicationCompositeCRUDItem() {
        generalItem = new FileReplicationGeneralCRUDItem();
        statistic = null;
    }

    FileReplicationCompositeCRUDItem(final NASFileReplicationLocal fileReplication, final StatisticItem statistic) {
        generalItem = new FileReplicationGeneralCRUDItem(fileReplication);
        this.statistic = statistic;
    }

    FileReplicationCompositeCRUDItem(FileReplicationGeneralCRUDItem generalItem) {
        this.generalItem = generalItem;
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

}
