/*
 * Holds a saved advanced-search filter as an editable bean, built either from the stored entity or
 * empty for one entity name; copy yields a separate instance with the same values.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;

/**
 * A saved filter of the advanced search: its name, the entity (EJB) it selects and its criteria (JSON).
 */
@AutoCoverage
@Data
@NoArgsConstructor
public class DataFilterCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    private String name;

    /**
     * Filled from the entity's EJB name.
     */
    private String entityName;

    private String filter;

    @LengthTrim(max = 1024, message = "{0} {validator.length}")
    private String comments;

    /**
     * A new filter of the entity.
     */
    public DataFilterCRUDItem(String entityName) {
        // Only the entity name is set; the id, version, name, filter and comments stay null.
        this.entityName = entityName;
    }

    public DataFilterCRUDItem(DataFilterLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.name = local.getName();
        this.entityName = local.getEjbName();
        this.filter = local.getFilter();
        this.comments = local.getComments();
    }

    /**
     * Copies every field into a new item; all fields are strings or boxed numbers, which are
     * immutable, so the copy shares no changeable state with this one.
     */
    public DataFilterCRUDItem copy() {
        DataFilterCRUDItem copy = new DataFilterCRUDItem(entityName);
        copy.id = id;
        copy.entityVersion = entityVersion;
        copy.name = name;
        copy.filter = filter;
        copy.comments = comments;
        return copy;
    }

    @Override
    public void trimStringFields() {
        // Only the user-typed name and comments are trimmed; the entity name and the filter JSON
        // are left as they are.
        name = StrUtils.nullTrimStr(name);
        comments = StrUtils.nullTrimStr(comments);
    }
}
