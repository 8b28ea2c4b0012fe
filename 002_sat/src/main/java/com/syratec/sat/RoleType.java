/*
 * Groups user roles into customer, provider and system kinds, loading each kind's role list on
 * first request from a supplier.
 */
package com.syratec.sat;

import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.function.Supplier;

public enum RoleType {
    /**
     * Only the customer kind is not a system kind.
     */
    RT_CUSTOMER(false, UserRole::getCustomerRoles),
    RT_PROVIDER(true, UserRole::getProviderRoles),
    RT_SYSTEM(true, UserRole::getSystemRoles);

    private final boolean isSystem;
    private Supplier<List<UserRole>> rolesSupplier;
    /**
     * Cached on first getRoles call and kept for the life of the enum constant.
     */
    private List<UserRole> roles;

    RoleType(boolean isSystem, Supplier<List<UserRole>> rolesSupplier) {
        this.isSystem = isSystem;
        this.rolesSupplier = rolesSupplier;
    }

    public boolean isSystem() {
        return isSystem;
    }

    /**
     * Ленивый геттер списка ролей
     */
    public List<UserRole> getRoles() {
        if (roles == null)
            roles = rolesSupplier.get();

        return roles;
    }

    /**
     * Позволяет задать поставщика списка ролей.
     */
    @VisibleForTesting
    void setRolesSupplier(Supplier<List<UserRole>> rolesSupplier) {
        this.rolesSupplier = rolesSupplier;
    }
}
