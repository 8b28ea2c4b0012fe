/*
 * Carries the columns shown for a Verint Environment in search results, and also serves as the
 * search criteria passed to the searcher.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class VerintEnvSearchItem implements LongIdObject, Serializable {


    private Long id;
    private String name;
    private String otgId;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    private Boolean enabled;
    private String enterpriseManagementUrl;

    public VerintEnvSearchItem(VerintEnvLocal dbItem) {
        this.id = dbItem.getId();
        this.name = dbItem.getName();
        this.otgId = dbItem.getOtgId();
        this.enabled = dbItem.getEnabled();
        this.enterpriseManagementUrl = dbItem.getEnterpriseManagementUrl();
    }
}
