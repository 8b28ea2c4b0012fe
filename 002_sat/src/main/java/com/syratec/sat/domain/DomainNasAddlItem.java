/*
 * A serializable row for one additional NAS assigned to a domain, with Lombok-generated accessors,
 * equals, hashCode and toString over all fields, and a no-argument constructor for new rows.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.crud.CRUDItem;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DomainNasAddlItem implements Serializable, CRUDItem<Long> {

    private Long id;
    private Long domainId;
    private NamedLongIdValue nas;
    private long flags;
    private Integer prefer;
    private Integer retention;
    private NamedLongIdValue region;

    /**
     * Copies a stored assignment into a row; the region is taken from the assigned NAS, not from
     * the assignment itself.
     */
    public DomainNasAddlItem(DomainNasAddlLocal domainNasAddlLocal) {
        this.id = domainNasAddlLocal.getId();
        this.flags = domainNasAddlLocal.getFlags();
        this.retention = domainNasAddlLocal.getRetention();
        this.prefer = domainNasAddlLocal.getPrefer();
        this.domainId = domainNasAddlLocal.getDomain().getId();
        this.nas = NamedLongIdValue.create(domainNasAddlLocal.getNAS());
        this.region = NamedLongIdValue.create(domainNasAddlLocal.getNAS().getRegion());
    }

    @Override
    public void trimStringFields() {

    }
}
