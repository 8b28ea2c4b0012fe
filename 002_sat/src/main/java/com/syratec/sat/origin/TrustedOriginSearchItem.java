package com.syratec.sat.origin;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A trusted origin in the search result; also the search criteria (a field left empty matches any value;
 * {@code global} selects the origins of no partition, or those of one).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class TrustedOriginSearchItem implements LongIdObject, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String origin;
    @EjbFieldName("domain.partition.id")
    private Long partitionId;
    @EjbFieldName("domain.partition.name")
    private String partitionName;
    @EjbFieldName("domain")
    private Boolean global;

    public TrustedOriginSearchItem(TrustedOriginLocal local) {
        this.id = local.getId();
        this.origin = local.getOrigin();
        DomainLocal domain = local.getDomain();
        PartitionLocal partition = domain == null ? null : domain.getPartition();
        this.partitionId = partition == null ? null : partition.getId();
        this.partitionName = partition == null ? null : partition.getName();
        this.global = partitionId == null;
    }
}
