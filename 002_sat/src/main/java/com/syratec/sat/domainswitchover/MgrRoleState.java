/*
 * Pairs a role name with items keyed by Long. The map is stored as passed and not copied, so the
 * caller and this object share it.
 */
package com.syratec.sat.domainswitchover;

import java.util.Map;

public final class MgrRoleState {

    private final String role;
    private final Map<Long, MgrRoleStateItem> items;

    public MgrRoleState(String role, Map<Long, MgrRoleStateItem> items) {
        this.role = role;
        this.items = items;
    }

    public String getRole() {
        return role;
    }

    public Map<Long, MgrRoleStateItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
