// Stand-in for the platform's EJB module (zion-ejb-sat): primary key of the DomainNAS entity (a NAS assigned to a domain).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

public class DomainNasPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long domainId;
    private Long nasId;

    public DomainNasPK() {
    }

    public DomainNasPK(Long domainId, Long nasId) {
        this.domainId = domainId;
        this.nasId = nasId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Long getNasId() {
        return nasId;
    }

    public void setNasId(Long nasId) {
        this.nasId = nasId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DomainNasPK)) {
            return false;
        }
        DomainNasPK other = (DomainNasPK) o;
        return Objects.equals(domainId, other.domainId) && Objects.equals(nasId, other.nasId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domainId, nasId);
    }

    @Override
    public String toString() {
        return domainId + ":" + nasId;
    }
}
