/*
 * Holds a SIP entity while it is edited. The constructor copies id, version and name from the
 * stored entity and reads the disabled flag from bit 0 of its flags through FlagsUtil. The
 * validator annotations check the edited fields.
 */
package com.syratec.sat.sipentity;

import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

/**
 * A SIP entity as edited: its name and the "disabled" flag (bit 0 of the flags).
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class SipEntityCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    private Boolean disabled = Boolean.FALSE;

    public SipEntityCRUDItem(SipEntityLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.name = local.getName();
        this.disabled = FlagsUtil.isSet(local.getFlags(), 0);
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }
}
