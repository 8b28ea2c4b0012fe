/*
 * Holds one editable prefix map entry: its prefix and rate. The prefix given at construction is
 * also kept as originalPrefix, so a save can locate the stored entry under its old prefix after
 * the prefix is edited.
 */
package com.syratec.sat.prefixmap;

import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.Pattern;

@Getter
@Setter
public final class PrefixMapElementItem implements CRUDItemLongKey, Cloneable {

    private Long id;
    /**
     * Set once in the constructor and carried unchanged into clones.
     */
    private final String originalPrefix;
    /**
     * Requires at least one non-whitespace character.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String prefix;
    private double rate;

    public PrefixMapElementItem(final Long id, final String prefix, final double rate) {
        this.id = id;
        this.originalPrefix = prefix;
        this.prefix = prefix;
        this.rate = rate;
    }

    @Override
    public PrefixMapElementItem clone() {
        try {
            // A shallow copy; its fields are a Long, Strings and a double, so a clone's changes
            // never reach the source.
            return (PrefixMapElementItem) super.clone();

        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void trimStringFields() {
        // Normalises the prefix through StrUtils.nullTrimStr.
        this.prefix = StrUtils.nullTrimStr(this.prefix);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
