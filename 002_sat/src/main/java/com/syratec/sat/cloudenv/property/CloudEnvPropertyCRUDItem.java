/*
 * Carries one cloud environment property between its DB object and the CRUD forms. The constructor
 * copies the stored fields and keeps only the id of the owning environment, trimStringFields
 * tidies the name, and clone gives a copy to edit. toString leaves out the value.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.validator.NotNull;

/**
 * A property (name and value, kept encrypted if asked) of a cloud environment.
 */
@AutoCoverage
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(exclude = "value")
public class CloudEnvPropertyCRUDItem implements CRUDItem<Long>, Cloneable {

    private Long id;
    private String entityVersion;

    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    @LengthTrim(max = 65535, message = "{0} {validator.length}")
    private String value;

    private boolean encrypted;

    private Long cloudEnvId;

    public CloudEnvPropertyCRUDItem() {
    }

    public CloudEnvPropertyCRUDItem(CloudEnvPropertyLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        name = dbItem.getName();
        value = dbItem.getValue();
        encrypted = dbItem.getEncrypted();
        // The DB item must have a cloud environment, because getId is called on it directly.
        cloudEnvId = dbItem.getCloudEnv().getId();
    }

    @Override
    public void trimStringFields() {
        // Only the name is trimmed. The value keeps its blanks as entered.
        name = StrUtils.nullTrimStr(name);
    }

    @Override
    public CloudEnvPropertyCRUDItem clone() {
        try {
            // The copy is shallow, which makes it independent here because every field is a
            // primitive or an immutable Long or String.
            return (CloudEnvPropertyCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
