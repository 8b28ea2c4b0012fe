/*
 * Form and transfer object for one configuration property. It is either copied from the entity by
 * the VccConfigLocal constructor or filled by the UI through Lombok setters. id and entityVersion
 * are set only by that constructor or by the setters.
 */
package com.syratec.sat.vccconfig;

import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
public class VccConfigItem implements CRUDItem<Long> {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String entityVersion;
    @LengthTrim(min=1, max=250)
    @NotNull(message="{0} {validator.notNull}")
    private String name;
    @LengthTrim(min=1, max=250)
    private String value;

    public VccConfigItem() {
    }

    public VccConfigItem(VccConfigLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.name = local.getPropertyName();
        this.value = local.getPropertyValue();
    }

    @Override
    public void trimStringFields() {
        // Only name and value are normalised; id and entityVersion are left unchanged.
        name = StrUtils.nullTrimStr(name);
        value = StrUtils.nullTrimStr(value);
    }
}
