/*
 * Holds one SIP entity rank in editable form. Lombok generates accessors and equals, hashCode and
 * toString over all fields. Validation requires a provider, a SIP entity, a role and a rank of at
 * least 0.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.telecom.jsip.SipEntityRole;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.validator.Min;
import org.hibernate.validator.NotNull;

@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
@Data
public class SipEntityRankCRUDItem implements CRUDItem<Long>, Cloneable {

    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    private Long providerId;
    @NotNull(message = "{0} {validator.notNull}")
    private Long sipEntityId;
    private String sipEntityName;
    @NotNull(message = "{0} {validator.notNull}")
    private SipEntityRole role;
    @NotNull(message = "{0} {validator.notNull}")
    @Min(value = 0, message = "{0} {validator.min}")
    private Integer rank;

    public SipEntityRankCRUDItem() {
    }

    /**
     * The SIP entity name is null when the local has no linked SIP entity; the other fields are
     * copied directly.
     */
    public SipEntityRankCRUDItem(SipEntityRankLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.rank = local.getRank();
        this.role = local.getRole();
        this.sipEntityId = local.getSipEntityId();
        this.sipEntityName = local.getSipEntity() == null ? null : local.getSipEntity().getName();
        this.providerId = local.getProviderId();
    }

    /**
     * Makes a field-by-field shallow copy through Object.clone. Because the class implements
     * Cloneable, the catch branch is not expected to run.
     */
    @Override
    public SipEntityRankCRUDItem clone() {
        try {
            return (SipEntityRankCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void trimStringFields() {
    }
}
