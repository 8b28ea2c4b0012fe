// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainNAS entity (a NAS assigned to a domain; table domain_nas, also the join table of DomainLocal.getNases()).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.Id;
import com.syratec.inf.ejb.container.Table;

import javax.ejb.EJBLocalObject;

@Table("domain_nas")
public interface DomainNASLocal extends EJBLocalObject {

    /** surrogate key of the row */
    @Id
    @Column("id")
    Long getRowId();

    /** the key: domain and NAS */
    default DomainNasPK getId() {
        return new DomainNasPK(getDomain() == null ? null : getDomain().getId(), getNas() == null ? null : getNas().getId());
    }

    String getEntityVersion();

    DomainLocal getDomain();

    NASLocal getNas();

    /** days the domain's files are kept on the NAS */
    Integer getRetention();

    void setRetention(Integer retention);
}
