/*
 * Maps a ClusterRole filter value to its long id for database queries.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.inf.interfaces.ClusterRole;

public class ClusterRoleMapper implements RestToDbValueMapper<ClusterRole, Long> {
	@Override
	public Long map(ClusterRole restValue) {
		return restValue.getId();
	}
}
