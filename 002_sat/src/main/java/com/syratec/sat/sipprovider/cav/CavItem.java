package com.syratec.sat.sipprovider.cav;

import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A call-attached variable (name and sample value) sent with a SIP provider's test call.
 */
@Data
@AllArgsConstructor
public class CavItem implements CRUDItem<Long>, Cloneable {

    private Long id;
    private String name;
    private String value;

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        value = StrUtils.nullTrimStr(value);
    }

    @Override
    public CavItem clone() {
        try {
            return (CavItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); //we implement Cloneable so won't happen
        }
    }
}
