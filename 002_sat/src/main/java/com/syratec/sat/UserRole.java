/*
 * Fixed registry of user roles, built entirely during class initialization. Each constant's
 * constructor registers itself through init into static maps and lists. Every role goes into the
 * id map, but only roles loaded from the database also go into the name map, the all-roles list
 * and one list per role type, in declaration order. Lookups by id or database name read these maps
 * and throw IllegalArgumentException for unknown keys, and the list getters hand out the shared
 * static lists themselves.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/* Value holder pairing a role with a display caption.
 */
public class UserRole implements IUserRole, NamedIdObject<Long> {

	private static final String LABEL_ANY_SYSTEM_ROLE = "All System Roles";
	private static final String LABEL_ANY_PROVIDER_ROLE = "All Provider Roles";
	private static final String LABEL_DOMAIN_ADMIN = "Domain Administrator";
	private static final String LABEL_DOMAIN_SUPERVISOR = "Domain Supervisor";
	private static final String LABEL_AGENT = "Agent";
	private static final String LABEL_REPORTING = "Reporting";
	private static final String LABEL_ANALYTICS = "Analytics";
	private static final String LABEL_REPORT_ADMIN = "Report Admin";
	private static final String LABEL_ROOT_SYSTEM_ADMIN = "Root System Admin";
	private static final String LABEL_SYSTEM_ADMIN = "System Admin";
	private static final String LABEL_PARTITION_ADMIN = "Partition Admin";
	private static final String LABEL_PROVIDER_ADMIN = "Provisioning Admin";
	private static final String LABEL_ROOT_PROVIDER_ADMIN = "Root Provisioning Admin";
	private static final String LABEL_SUPPORT_ADMIN = "Root Support Admin";
	private static final String LABEL_SUPPORT = "Support Admin";
	private static final String LABEL_CRM_MANAGER = "Contact Records Manager";
	/**
	 * These collections must stay declared above the role constants: static fields initialize in
	 * text order, so moving them below would leave them null when the constructors call init.
	 */
	private static final TreeMap<Long, UserRole> allRoles = new TreeMap<>();
	private static final TreeMap<String, UserRole> allNonVirtualByDBName = new TreeMap<>();
	private static final List<UserRole> allNonVirtualRoles = new ArrayList<>();
	private static final List<UserRole> customerRoles = new ArrayList<>();
	private static final List<UserRole> providerRoles = new ArrayList<>();
	private static final List<UserRole> systemRoles = new ArrayList<>();
	// "virtual" reference roles use IDs that are not in the database
	public static final UserRole ANY_PROVIDER_ROLE = new UserRole(-2L, LABEL_ANY_PROVIDER_ROLE, RoleType.RT_PROVIDER);
	public static final UserRole ANY_SYSTEM_ROLE = new UserRole(-3L, LABEL_ANY_SYSTEM_ROLE, RoleType.RT_SYSTEM);
	// Real roles looked up by name in the database
	public static final UserRole AGENT = new UserRole("Agent", LABEL_AGENT, RoleType.RT_CUSTOMER);
	public static final UserRole DOMAIN_SUPERVISOR = new UserRole("DomainSupervisor", LABEL_DOMAIN_SUPERVISOR, RoleType.RT_CUSTOMER);
	public static final UserRole DOMAIN_ADMIN = new UserRole("DomainAdmin", LABEL_DOMAIN_ADMIN, RoleType.RT_CUSTOMER);
	public static final UserRole REPORTING = new UserRole("Reporting", LABEL_REPORTING, RoleType.RT_CUSTOMER);
	public static final UserRole ANALYTICS = new UserRole("Analytics", LABEL_ANALYTICS, RoleType.RT_CUSTOMER);
	public static final UserRole REPORT_ADMIN = new UserRole("ReportAdmin", LABEL_REPORT_ADMIN, RoleType.RT_PROVIDER);
	public static final UserRole PARTITION_ADMIN = new UserRole("PartitionAdmin", LABEL_PARTITION_ADMIN, RoleType.RT_CUSTOMER);
	public static final UserRole SUPPORT = new UserRole("Support", LABEL_SUPPORT, RoleType.RT_PROVIDER);
	public static final UserRole SUPPORT_ADMIN = new UserRole("SupportAdmin", LABEL_SUPPORT_ADMIN, RoleType.RT_PROVIDER);
	public static final UserRole PROVIDER_ADMIN = new UserRole("ProviderAdmin", LABEL_PROVIDER_ADMIN, RoleType.RT_PROVIDER);
	public static final UserRole ROOT_PROVIDER_ADMIN = new UserRole("RootProviderAdmin", LABEL_ROOT_PROVIDER_ADMIN, RoleType.RT_PROVIDER);
	public static final UserRole SYSTEM_ADMIN = new UserRole("SystemAdmin", LABEL_SYSTEM_ADMIN, RoleType.RT_SYSTEM);
	public static final UserRole ROOT_SYSTEM_ADMIN = new UserRole("RootSystemAdmin", LABEL_ROOT_SYSTEM_ADMIN, RoleType.RT_SYSTEM);
	public static final UserRole CRM_MANAGER = new UserRole("CrmManager", LABEL_CRM_MANAGER, RoleType.RT_CUSTOMER);

	/**
	 * Id and database name of the role; the virtual roles carry a negative id and a null name.
	 */
	private RoleValue roleValue;
	private String caption;
	private RoleType roleType;

	// ------------------------------------------------------------------------
	// only constructed for the static constants above
	// ------------------------------------------------------------------------
	private UserRole(Long roleId, String displayName, RoleType roleType) {
		// Virtual roles skip the database and are registered only in the id map.
		init(new RoleValue(roleId, null), displayName, roleType, true);
	}

	private UserRole(String roleName, String displayName, RoleType roleType) {
		try {
			// Runs a database lookup while the class is initializing; any FinderException becomes
			// an EJBException, which aborts class initialization so none of the role constants
			// becomes usable.
			RoleValue roleValue = LocalHomes.getRoleHome(true).findByName(roleName).getRoleValue();
			init(roleValue, displayName, roleType, false);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	private void init(RoleValue roleValue, String displayName, RoleType roleType, boolean isVirtualRole) {
		this.roleValue = roleValue;
		this.caption = displayName;
		this.roleType = roleType;
		// A later role with the same id replaces the earlier entry here, and the same holds for
		// the database name below.
		allRoles.put(roleValue.getId(), this);
		if (!isVirtualRole) {
			allNonVirtualRoles.add(this);
			allNonVirtualByDBName.put(roleValue.getName(), this);
			// The type picks exactly one per-type list, e.g. REPORT_ADMIN is RT_PROVIDER so it
			// joins providerRoles; any other RoleType value throws.
			switch (roleType) {
				case RT_CUSTOMER:
					customerRoles.add(this);
					break;
				case RT_PROVIDER:
					providerRoles.add(this);
					break;
				case RT_SYSTEM:
					systemRoles.add(this);
					break;
				default:
					throw new RuntimeException("unhandled roleType: " + roleType);
			}
		}
	}

	public static UserRole getUserRoleById(Long roleId) throws IllegalArgumentException {
		// The TreeMap uses natural ordering, so a null id throws NullPointerException instead of
		// reaching the IllegalArgumentException below.
		UserRole role = allRoles.get(roleId);
		if (role != null) {
			return role;
		}
		throw new IllegalArgumentException("unexpected roleId: " + roleId);
	}

	public static UserRole getUserRoleByDBName(String dbName) throws IllegalArgumentException {
		// Only roles loaded from the database are found here, since the virtual roles have no
		// database name.
		UserRole role = allNonVirtualByDBName.get(dbName);
		if (role != null) {
			return role;
		}
		throw new IllegalArgumentException("unexpected db role name: " + dbName);
	}

	public boolean isVirtualRole() {
		// True for the two virtual constants, whose ids are -2 and -3.
		return roleValue.getId() < 0L;
	}

	public String getCaption() {
		return caption;
	}

	@Override
	public String getName() {
		// Returns the display caption, not the database role name that getRoleName gives.
		return getCaption();
	}

	@Override
	public Long getId() {
		return this.roleValue.getId();
	}

	@Override
	public RoleType getRoleType() {
		return roleType;
	}

	public static List<UserRole> getCustomerRoles() {
		// The shared static list itself, in declaration order: AGENT, DOMAIN_SUPERVISOR,
		// DOMAIN_ADMIN, REPORTING, ANALYTICS, PARTITION_ADMIN, CRM_MANAGER; changes made through
		// it reach every caller.
		return customerRoles;
	}

	public static List<UserRole> getProviderRoles() {
		return providerRoles;
	}

	public static List<UserRole> getSystemRoles() {
		return systemRoles;
	}

	public static List<UserRole> getAllNonVirtualRoles() {
		// Holds every role loaded from the database, in declaration order, without the two virtual
		// roles.
		return allNonVirtualRoles;
	}

	// system roles followed by provider roles, exposed as an Iterable
	public static Iterable<UserRole> getSystemAndProviderRoles() {
		// Each iterator call builds a fresh stream over the current lists, so the result can be
		// iterated more than once, giving SYSTEM_ADMIN, ROOT_SYSTEM_ADMIN, then the provider
		// roles.
		return () -> Stream.concat(systemRoles.stream(), providerRoles.stream()).iterator();
	}

	@Override
	public String getRoleName() {
		return this.roleValue.getName();
	}

	@Override
	public RoleValue getRoleValue() {
		return roleValue;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

}
