package com.syratec.sat.region;

import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A region in the search result; also the search criteria (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class RegionSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    @EjbFieldName("isUsa")
    private Boolean usa;

    public RegionSearchItem(RegionLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.usa = local.getIsUsa();
    }
}
