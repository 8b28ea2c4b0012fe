package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An SBC entity in the search result; also the search criteria (a field left empty matches any value;
 * the data center is matched by its id, and the result is sorted by its name: {@link EjbFieldName}).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class SBCEntitySearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    private String description;
    /**
     * Sorting by this field uses the EJB path dataCenter.name. The default holds a value with null
     * id and name, so the criteria's data center is never null before it is set.
     */
    @EjbFieldName("dataCenter.name")
    private NamedLongIdValue dataCenter = new NamedLongIdValue(null, null);

    /**
     * The data center is turned into a value by NamedLongIdValue.create.
     */
    public SBCEntitySearchItem(SBCEntityLocal dbItem) {
        this.id = dbItem.getId();
        this.name = dbItem.getName();
        this.description = dbItem.getDescription();
        this.dataCenter = NamedLongIdValue.create(dbItem.getDataCenter());
    }
}
