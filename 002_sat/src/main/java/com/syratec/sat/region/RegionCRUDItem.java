/*
 * Form-side copy of a region holding its id, name, usa flag and entity version. The constructor
 * that takes a RegionLocal fills all four fields for editing, and the no-argument constructor
 * leaves them empty for creation. Validation annotations constrain the name and the usa flag, and
 * trimStringFields normalises the name.
 */
package com.syratec.sat.region;

import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

public class RegionCRUDItem implements CRUDItemLongKey {

    /**
     * Copied from the entity when loaded and carried back on update for RegionCRUDHandler's
     * version check against the entity.
     */
    private String entityVersion;

    private Long id;

    /**
     * The name must be non-null, pass LengthTrim with a length from 1 to 250, and contain at least
     * one non-whitespace character; "   " fails the pattern.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250)
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    private Boolean usa;

    public RegionCRUDItem() { }

    public RegionCRUDItem(RegionLocal r) {
        this.entityVersion = r.getEntityVersion();
        this.id = r.getId();
        this.name = r.getName();
        this.usa = r.getIsUsa();
    }

    @Override
    public void trimStringFields() {
        // Only the name is trimmed; it is the only String field besides entityVersion.
        this.name = StrUtils.nullTrimStr(this.name);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getUsa() {
        return usa;
    }

    public void setUsa(Boolean usa) {
        this.usa = usa;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
