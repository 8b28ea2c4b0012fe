/*
 * Holds one endpoint of an SBC entity while it is edited. The constructor copies the stored row,
 * turning its integer type into an SBCEndpointType, and the validator annotations check the form
 * fields. trimStringFields normalises the three free-text fields through StrUtils.nullTrimStr, and
 * clone returns a shallow field-by-field copy from Object.clone.
 */
package com.syratec.sat.sbcentity.endpoint;

import com.syratec.inf.interfaces.SBCEndpointType;
import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;

import org.hibernate.validator.NotNull;

/**
 * SBCEntityEndpointCRUDItem is a class that represents an Endpoint item of an SBC Entity
 */
@Data
public class SBCEntityEndpointCRUDItem implements CRUDItem<Long>, Cloneable {

    private Long id;

    @LengthTrim(min = 1, message = "{0} {validator.notEmpty}")
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    @LengthTrim(min = 1, message = "{0} {validator.notEmpty}")
    @NotNull(message = "{0} {validator.notNull}")
    private String address;

    @NotNull(message = "{0} {validator.notNull}")
    private SBCEndpointType type;

    @LengthTrim(max = 4096)
    private String description;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sbcId;

    private String entityVersion;

    public SBCEntityEndpointCRUDItem() {
    }

    public SBCEntityEndpointCRUDItem(SBCEntityEndpointLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
        address = dbItem.getAddress();
        type = typeOf(dbItem.getType());
        description = dbItem.getDescription();
        // The stored endpoint must have an SBC entity; if getSBCEntity returned null, the
        // constructor would end with a NullPointerException here.
        sbcId = dbItem.getSBCEntity().getId();
        entityVersion = dbItem.getEntityVersion();
    }

    /**
     * Maps a stored integer to the enum constant whose getDbValue equals it, scanning the
     * constants in declaration order. A value that no constant carries throws
     * IllegalArgumentException, so the constructor fails for an unknown type code.
     */
    private static SBCEndpointType typeOf(int dbValue) {
        for (SBCEndpointType t : SBCEndpointType.values()) {
            if (t.getDbValue() == dbValue) {
                return t;
            }
        }
        throw new IllegalArgumentException("Unknown SBC endpoint type: " + dbValue);
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        address = StrUtils.nullTrimStr(address);
        description = StrUtils.nullTrimStr(description);
    }

    @Override
    public SBCEntityEndpointCRUDItem clone() {
        try {
            return (SBCEntityEndpointCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); //we implement Cloneable so won't happen
        }
    }
}
