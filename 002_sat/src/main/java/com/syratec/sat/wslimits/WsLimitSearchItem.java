/*
 * A read-only search result row built from a stored limit record. It adds a display name from
 * NamedLimits, falling back to the stored name when that name is unknown. It also adds the
 * partition name of the limit's domain, which stays null for a global limit or for a domain
 * without a partition.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.ws.management.limits.NamedLimits;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class WsLimitSearchItem implements LongIdObject, Serializable {
    private Long id;
    private final String dbName;
    private final String uiName;
    private final int value;
    private final Long domainId;
    private final String partitionName;

    WsLimitSearchItem(DomainWSLimitLocal local) {
        id = local.getId();
        dbName = local.getName();
        NamedLimits limit = NamedLimits.getByName(dbName);
        uiName = limit == null ? dbName : limit.getHumanName();
        value = local.getValue();
        domainId = local.getDomain() == null ? null : local.getDomain().getId();

        PartitionLocal partition = local.getDomain() == null ? null : local.getDomain().getPartition();
        partitionName = partition == null ? null : partition.getName();
    }
}
