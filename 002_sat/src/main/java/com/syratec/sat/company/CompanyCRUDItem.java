/*
 * Company form item for the generic CRUD flow. It is built from a CompanyLocal for edits, or left
 * empty for a new item.
 */
package com.syratec.sat.company;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class CompanyCRUDItem implements CRUDItem<Long> {
    private Long id;
    private String entityVersion;
    @LengthTrim(min = 1)
    private String name;
    /**
     * The CompanyLocal constructor leaves this null, so only items from prepareCopy carry a source
     * id.
     */
    private Long copyCompanyPropertiesFromCompanyId;

    public CompanyCRUDItem(CompanyLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.entityVersion = local.getEntityVersion();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
