/*
 * Carries a region-to-time-zone correction record between the entity and the CRUD forms, and also
 * serves as search criteria. It is built blank for new or search forms, or filled from a
 * RegionTzCorrLocal. The validation annotations constrain name and description, and
 * trimStringFields normalises both strings.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Pattern;

public final class RegionTzCorrItem implements CRUDItemLongKey {
    private Long id;

    /**
     * The pattern needs at least one non-whitespace character, so a name of only spaces fails, and
     * the length must fall between 2 and 30.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 2, max = 30, message = "{0} {validator.length}")
    private String name;

    @LengthTrim
    private String description;

    /**
     * Final with no setter, so both constructors must assign it, and callers reach the time zone
     * id through the returned holder.
     */
    private final NamedLongIdValue timeZone;

    public RegionTzCorrItem() {
        // The holder starts with a null id and null name rather than being null itself, which lets
        // search and create code call getTimeZone().getId() safely.
        timeZone = new NamedLongIdValue(null, null);
    }

    public RegionTzCorrItem(RegionTzCorrLocal local) {
        id = local.getId();
        name = local.getName();
        description = local.getDescription();
        timeZone = NamedLongIdValue.create(local.getTimeZone());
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NamedLongIdValue getTimeZone() {
        return timeZone;
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        description = StrUtils.nullTrimStr(description);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
