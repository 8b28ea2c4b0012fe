/*
 * Carries one company property as the form item, the search criteria and the result row.
 * companyName is set only when the item is built from a stored property.
 */
package com.syratec.sat.companyProperty;

import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CompanyPropertyItem implements CRUDItem<Long> {

    private static final long serialVersionUID = 1L;

    Long id;
    String entityVersion;
    /**
     * companyId and name are required; name and value are limited by LengthTrim to between 1 and
     * 250 characters.
     */
    @NotNull(message = "{0} {validator.notNull}")
    Long companyId;
    String companyName;
    @LengthTrim(min = 1, max = 250)
    @NotNull(message = "{0} {validator.notNull}")
    String name;
    @LengthTrim(min = 1, max = 250)
    String value;

    public CompanyPropertyItem() {}

    public CompanyPropertyItem(CompanyPropertyLocal local) {
        id = local.getId();
        entityVersion = local.getEntityVersion();
        // A property with no company gives a null company id and name instead of failing.
        companyId = local.getCompany() == null ? null : local.getCompany().getId();
        companyName = local.getCompany() == null ? null : local.getCompany().getName();
        name = local.getName();
        value = local.getValue();
    }

    @Override
    public void trimStringFields() {
        // Only name and value are trimmed; the ids and companyName are left unchanged.
        name = StrUtils.nullTrimStr(name);
        value = StrUtils.nullTrimStr(value);
    }

}
