/*
 * Holds one web service limit for the edit form: name, integer value, optional domain id, global
 * flag and the entity version read from the record. The record constructor sets the flag exactly
 * when the record has no domain and then leaves domainId null. dbName must be non-null and at
 * least one character long.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class WsLimitCRUDItem implements CRUDItem<Long> {
    /**
     * Copied from the record on load and handed back on update, so the handler can compare it with
     * the stored version.
     */
    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String dbName;
    private int value;
    private Long domainId;
    private boolean isGlobal;

    public WsLimitCRUDItem(DomainWSLimitLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        dbName = local.getName();
        value = local.getValue();
        domainId = local.getDomain() == null ? null : local.getDomain().getId();
        isGlobal = local.getDomain() == null;
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
