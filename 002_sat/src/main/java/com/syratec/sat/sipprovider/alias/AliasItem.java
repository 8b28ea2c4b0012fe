/*
 * Holds one SIP provider alias as an editable form row. It is copied from the persistent alias
 * record, checked by its field annotations, and copied with clone when the editor needs a working
 * copy.
 */
package com.syratec.sat.sipprovider.alias;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipProviderAliasesLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString
public class AliasItem implements CRUDItem<Long>, NamedObject, Cloneable {
    String entityVersion;
    Long id;
    /**
     * The name must be non-null and must hold at least one non-blank character, so "  " fails the
     * pattern and " a " passes it.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    String name;
    @NotNull(message = "{0} {validator.notNull}")
    Long sipProviderId;

    public AliasItem() {
    }

    /**
     * The record's host becomes name. A record with no provider leaves sipProviderId null, which
     * the NotNull rule on that field then rejects.
     */
    public AliasItem(final SipProviderAliasesLocal aliasesLocal) {
        this.entityVersion = aliasesLocal.getEntityVersion();
        this.id = aliasesLocal.getId();
        this.name = aliasesLocal.getHost();
        this.sipProviderId = aliasesLocal.getSipProvider() == null ? null : aliasesLocal.getSipProvider().getId();
    }

    @Override
    public void trimStringFields() {
        this.name = StrUtils.nullTrimStr(name);
    }

    @Override
    public AliasItem clone() {
        // The class implements Cloneable, so super.clone does not throw here. A shallow copy is
        // enough because every field is immutable.
        try {
            return (AliasItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
