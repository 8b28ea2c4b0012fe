/*
 * Form bean for one host-to-sum-host rank record, with accessors, toString and a no-argument
 * constructor generated by Lombok. It is filled either from a stored record, keeping id and
 * version for the later lock check, or from plain ids and a rank.
 */
package com.syratec.sat.sumhost;

import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class HostSumHostRankCRUDItem implements CRUDItem<Long> {
    private String entityVersion;
    private Long id;
    private long rank;
    private long hostId;
    private long sumHostId;

    public HostSumHostRankCRUDItem(SumHostRankLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.rank = local.getRank();
        // The host id is read through the domain host, so it matches the id that create looks up
        // with the core role.
        this.hostId = local.getDomainHost().getHost().getId();
        this.sumHostId = local.getSumHost().getId();
    }

    /**
     * Leaves id and entityVersion null. The arguments run host, sum host, rank, not in field
     * order.
     */
    public HostSumHostRankCRUDItem(long hostId, long hostSumId, long rank) {
        this.rank = rank;
        this.hostId = hostId;
        this.sumHostId = hostSumId;
    }

    @Override
    public void trimStringFields() {
        //no string fields
    }
}
