/*
 * Editable form of a domain type. It holds the id, the entity version used by the optimistic lock
 * check on update, and a required name of 1 to 250 characters. The fields are copied from a
 * DomainTypeLocal, or left empty by the no-argument constructor for new items.
 */
package com.syratec.sat.domaintype;

import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class DomainTypeCRUDItem implements CRUDItem<Long> {
    private Long id;
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250)
    private String name;

    public DomainTypeCRUDItem(DomainTypeLocal domainType) {
        id = domainType.getId();
        entityVersion = domainType.getEntityVersion();
        name = domainType.getName();
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }
}
