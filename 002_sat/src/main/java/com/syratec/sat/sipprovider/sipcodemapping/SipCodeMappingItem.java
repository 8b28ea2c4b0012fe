/*
 * Editable form of a SIP code mapping. It holds the provider id, SIP code, dial event id and a
 * derived dial result name, with validator constraints that require a non-null provider, code and
 * dial event and a code from 300 to 699. Both value constructors set the name through
 * setDialResultId. Equality and hashing use only the id, so two unsaved items with null ids
 * compare equal.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.inf.interfaces.SipProviderCodesLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItemLongKey;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@Data
@AutoCoverage(exclude = true)
@NoArgsConstructor
public class SipCodeMappingItem implements CRUDItemLongKey, Cloneable {

    /**
     * Copied from the entity and compared by the handler's optimistic-lock check on update.
     */
    private String entityVersion;
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    @NotNull(message = "{0} {validator.notNull}")
    @Range(min = 300, max = 699, message = "{0} {validator.range}")
    private Integer sipCode;

    @NotNull(message = "{0} {validator.notNull}")
    private Integer dialResultId;
    private String dialResultName;

    public SipCodeMappingItem(SipProviderCodesLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.sipCode = local.getSipCode();
        // Goes through the setter so that dialResultName is filled in as well.
        setDialResultId(local.getDialEvent());
        // The provider id stays null when the entity has no linked provider.
        this.sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
    }

    public SipCodeMappingItem(Long id, Integer sipCode, Integer dialResultId) {
        this.id = id;
        this.sipCode = sipCode;
        setDialResultId(dialResultId);
    }

    @Override
    public void trimStringFields() {}

    public void setDialResultId(Integer dialResultId) {
        this.dialResultId = dialResultId;
        // The name is the DialResult enum constant name for this dial event; a null id clears the
        // name.
        this.dialResultName =
                dialResultId == null ? null : DialResult.getDialResultByDialEvent(dialResultId.intValue()).name();
    }

    @Override
    public SipCodeMappingItem clone() {
        try {
            // Makes a field-by-field copy. All fields are String or wrapper values, so the copy
            // can be edited without changing the original.
            return (SipCodeMappingItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is only reached if super.clone fails;
            // the checked exception is wrapped as unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id feeds the hash, which keeps it consistent with equals.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SipCodeMappingItem other = (SipCodeMappingItem) obj;
        // A null id equals only another null id.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

}
