/*
 * Application-scoped Seam component that exposes UserRole's constants and lookups under the
 * IUserRole interface. Each method delegates straight to UserRole's static members.
 */
package com.syratec.sat;

import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/* Seam component exposing the UserRole constants and lookups.
 */
@Name("userRoleProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class UserRoleProvider {
	public List<? extends IUserRole> getAllNonVirtualRoles() {
		// Returns UserRole's shared list itself, not a copy.
		return UserRole.getAllNonVirtualRoles();
	}

	public IUserRole getUserRoleById(Long roleId) {
		// Unknown ids throw IllegalArgumentException, and a null id throws NullPointerException
		// from the TreeMap lookup.
		return UserRole.getUserRoleById(roleId);
	}

	public IUserRole getRootSystemAdmin() {
		return UserRole.ROOT_SYSTEM_ADMIN;
	}

	public IUserRole getSystemAdmin() {
		return UserRole.SYSTEM_ADMIN;
	}

	public IUserRole getRootProviderAdmin() {
		return UserRole.ROOT_PROVIDER_ADMIN;
	}

	public IUserRole getProviderAdmin() {
		return UserRole.PROVIDER_ADMIN;
	}

	public IUserRole getSupportAdmin() {
		return UserRole.SUPPORT_ADMIN;
	}

	public IUserRole getReportAdmin() {
		return UserRole.REPORT_ADMIN;
	}

	public IUserRole getSupport() {
		return UserRole.SUPPORT;
	}

	public IUserRole getDomainAdmin() {
		return UserRole.DOMAIN_ADMIN;
	}

	public IUserRole getDomainSupervisor() {
		return UserRole.DOMAIN_SUPERVISOR;
	}

}
