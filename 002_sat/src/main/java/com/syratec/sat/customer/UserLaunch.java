/*
 * Application-wide Seam component, created on first lookup, that exposes ticket creation by
 * passing every argument unchanged to UserLaunchUtils.createTicket and letting its
 * UserLaunchException propagate.
 */
package com.syratec.sat.customer;

import com.syratec.inf.UserLaunchUtils;
import com.syratec.inf.interfaces.UserLaunchException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("userLaunch")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class UserLaunch {

	public String createTicket(String username, Long superUserId, String software, UserLaunchUtils.Type type, boolean hasTimestamp) throws UserLaunchException {
		return UserLaunchUtils.createTicket(username, superUserId, software, type, hasTimestamp);
	}
}
