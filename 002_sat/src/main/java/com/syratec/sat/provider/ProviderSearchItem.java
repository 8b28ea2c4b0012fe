/*
 * Carries one provider both as a row of the search result and as the search criteria. The
 * constructor copies the provider's own text fields and flattens its data center into an id and a
 * name. The EjbFieldName annotations map those two fields back to the dataCenter.id and
 * dataCenter.name paths.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.DataCenterLocal;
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
 * A provider in the search result; also the search criteria (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class ProviderSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    private String comments;
    private String softwareVersion;
    @EjbFieldName("dataCenter.id")
    private Long dataCenterId;
    @EjbFieldName("dataCenter.name")
    private String dataCenterName;

    public ProviderSearchItem(ProviderLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.comments = local.getComments();
        this.softwareVersion = local.getSoftwareVersion();
        DataCenterLocal dataCenter = local.getDataCenter();
        // A provider with no data center keeps both data-center fields null instead of failing.
        this.dataCenterId = dataCenter == null ? null : dataCenter.getId();
        this.dataCenterName = dataCenter == null ? null : dataCenter.getName();
    }
}
