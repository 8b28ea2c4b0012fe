// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the BlacklistedPassword entity (table blacklisted_password, match_type holds the match type id).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Column;

import javax.ejb.EJBLocalObject;

public interface BlacklistedPasswordLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getPattern();

    void setPattern(String pattern);

    @Column("match_type")
    byte getMatchTypeId();

    /** kept by the EJB container (the column above); other implementations need not set it */
    @Column("match_type")
    default void setMatchTypeId(byte matchTypeId) {
        throw new UnsupportedOperationException("setMatchTypeId");
    }

    default BlacklistedPasswordMatchType getMatchType() {
        return BlacklistedPasswordMatchType.getById(getMatchTypeId());
    }

    default void setMatchType(BlacklistedPasswordMatchType matchType) {
        setMatchTypeId(matchType.getId());
    }
}
