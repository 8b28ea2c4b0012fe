/*
 * Copies a Domain/NAS relation entity into an editable item keyed by the relation's composite key,
 * with the NAS and its region held as NamedLongIdValue values.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.DomainNasPK;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.crud.CRUDItem;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A NAS assigned to a domain (a Domain/NAS relation) with the days the domain's files are kept on it.
 */
@Data
@NoArgsConstructor
public class DomainNasItem implements Serializable, CRUDItem<DomainNasPK> {

    private DomainNasPK id;
    private Long domainId;
    private NamedLongIdValue nas;
    private Integer retention;
    private NamedLongIdValue region;

    public DomainNasItem(DomainNASLocal domainNasLocal) {
        this.id = domainNasLocal.getId();
        this.retention = domainNasLocal.getRetention();
        // The domain and its NAS must be present; the region comes from the NAS, not from the
        // domain.
        this.domainId = domainNasLocal.getDomain().getId();
        this.nas = NamedLongIdValue.create(domainNasLocal.getNas());
        this.region = NamedLongIdValue.create(domainNasLocal.getNas().getRegion());
    }

    /**
     * No field is a string, so there is nothing to trim.
     */
    @Override
    public void trimStringFields() {

    }
}
