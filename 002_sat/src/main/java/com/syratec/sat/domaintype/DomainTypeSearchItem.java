/*
 * Serves as both the search criteria and the result row for domain types, holding only the id and
 * the name. The empty constructor gives blank criteria, and the DomainTypeLocal constructor builds
 * a row.
 */
package com.syratec.sat.domaintype;

import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class DomainTypeSearchItem implements IdObject<Long>, Serializable {

    private Long id;
    private String name;

    public DomainTypeSearchItem() {
    }

    public DomainTypeSearchItem(DomainTypeLocal domainType) {
        id = domainType.getId();
        name = domainType.getName();
    }

}
