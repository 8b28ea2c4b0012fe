// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipEntityRank entity.
package com.syratec.inf.interfaces;

import com.syratec.telecom.jsip.SipEntityRole;

import javax.ejb.EJBLocalObject;

public interface SipEntityRankLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    Integer getRank();

    void setRank(Integer rank);

    // SipEntityRole#getDBRole() of the role
    int getRoleInternal();

    void setRoleInternal(int roleInternal);

    // the keys of provider and sipEntity (same columns)
    Long getProviderId();

    Long getSipEntityId();

    ProviderLocal getProvider();

    SipEntityLocal getSipEntity();

    default SipEntityRole getRole() {
        for (SipEntityRole role : SipEntityRole.values()) {
            if (role.getDBRole() == getRoleInternal()) {
                return role;
            }
        }
        return null;
    }

    default void setRole(SipEntityRole role) {
        setRoleInternal(role.getDBRole());
    }
}
