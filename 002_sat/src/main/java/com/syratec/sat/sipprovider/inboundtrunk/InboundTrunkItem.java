/*
 * Holds one inbound trunk as the UI edits it: its id, the owning SIP provider's id, a name and the
 * entity version used for optimistic locking. It is filled from a stored trunk or built blank,
 * trimmed and validated, and cloned for editing.
 */
package com.syratec.sat.sipprovider.inboundtrunk;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
public class InboundTrunkItem implements CRUDItemLongKey, NamedObject, Cloneable {
    private String entityVersion;
    private Long id;
    /**
     * The provider id is required and is checked against the same message template as the name.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;
    /**
     * The name must be present, at least one character after trimming, and hold a non-whitespace
     * character.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;

    public InboundTrunkItem() {
    }

    public InboundTrunkItem(SipProviderInboundTrunksLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        // A stored trunk with no provider yields a null provider id, which the not-null check then
        // rejects.
        sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
    }

    /**
     * The provider id and entity version stay null here.
     */
    public InboundTrunkItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void trimStringFields() {
        // Trimming runs before validation, so a name of only spaces goes through the nullTrimStr
        // helper before the length rule is checked.
        name = StrUtils.nullTrimStr(name);
    }

    @Override
    public InboundTrunkItem clone() {
        try {
            // The shallow copy is enough because every field is a String or a Long, and those are
            // immutable.
            return (InboundTrunkItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen in practice, since the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }
}
