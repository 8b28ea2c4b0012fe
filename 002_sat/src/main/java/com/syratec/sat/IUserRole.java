/*
 * Read-only view of a user role: its id, type, names and role value.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.RoleValue;

public interface IUserRole {

	Long getId();
	RoleType getRoleType();
	String getName();
	String getRoleName();
	RoleValue getRoleValue();		
}
