/*
 * Carries one partition group both as a row of the search result and as the search criteria. The
 * provider is flattened into two fields, which the EjbFieldName annotations map back to the
 * provider.id and provider.name paths.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A partition group in the search result; also the search criteria (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class PartitionGroupSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    @EjbFieldName("provider.id")
    private Long providerId;
    @EjbFieldName("provider.name")
    private String providerName;

    public PartitionGroupSearchItem(PartitionGroupLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        ProviderLocal provider = local.getProvider();
        // A group without a provider leaves both provider fields null rather than failing on the
        // missing reference.
        this.providerId = provider == null ? null : provider.getId();
        this.providerName = provider == null ? null : provider.getName();
    }
}
