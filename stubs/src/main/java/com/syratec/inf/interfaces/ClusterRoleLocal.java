// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the ClusterRole entity (table cluster_role; ids as ClusterRole).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface ClusterRoleLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getName();

    /** short name, part of generated route keys */
    String getShortName();

    /** Whether this is one of {@code roles}. */
    default boolean isOf(ClusterRole... roles) {
        for (ClusterRole role : roles) {
            if (role != null && getId() != null && role.getId() == getId()) {
                return true;
            }
        }
        return false;
    }
}
