// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the per-tenant DomainBlacklistedPassword entity (a password pattern one domain forbids; match_type holds the match type id, as blacklisted_password's).
package com.syratec.cc.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.IdObject;

import javax.ejb.EJBLocalObject;

public interface DomainBlacklistedPasswordLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    Long getDomainId();

    String getPattern();

    @Column("match_type")
    byte getMatchTypeId();

    default BlacklistedPasswordMatchType getMatchType() {
        return BlacklistedPasswordMatchType.getById(getMatchTypeId());
    }
}
