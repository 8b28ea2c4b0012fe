/*
 * Holds one outbound carrier group of a SIP provider as an editable form row. It is copied from
 * the persistent group record, validated by its field annotations, and cloned when the editor
 * needs a working copy.
 */
package com.syratec.sat.sipprovider.carriergroup;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipProviderGroupsLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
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
public class CarrierGroupItem implements CRUDItemLongKey, NamedObject, Cloneable {
    String entityVersion;
    Long id;

    @NotNull(message = "{0} {validator.notNull}")
    Long sipProviderId;

    /**
     * The name must be non-null and contain a non-blank character, so "  " is rejected by the
     * pattern while " x " passes.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    String name;

    public CarrierGroupItem() {
    }

    /**
     * The record's grp value becomes name. A record without a provider leaves sipProviderId null,
     * which its NotNull rule then rejects.
     */
    public CarrierGroupItem(final SipProviderGroupsLocal groupsLocal) {
        this.entityVersion = groupsLocal.getEntityVersion();
        this.id = groupsLocal.getId();
        this.name = groupsLocal.getGrp();
        this.sipProviderId = groupsLocal.getSipProvider() == null ? null : groupsLocal.getSipProvider().getId();
    }

    @Override
    public void trimStringFields() {
        this.name = StrUtils.nullTrimStr(name);
    }

    @Override
    public CarrierGroupItem clone() {
        // The class implements Cloneable, so super.clone cannot throw here. A shallow copy is
        // enough because every field is immutable.
        try {
            return (CarrierGroupItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
