/*
 * Application-scoped provider of SCC host states. It gives SccStatesProvider the service call that
 * lists host states, plus the functions that take each state's id and name.
 */
package com.syratec.sat.scc.host;

import com.syratec.sat.scc.ISccService;
import com.syratec.sat.scc.SccStatesProvider;
import com.syratec.sat.scc.model.HostState;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * \ingroup jsf
 */
@Name("sccHostStatesProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SccHostStatesProvider extends SccStatesProvider<HostState> {

	public SccHostStatesProvider() {
		super(ISccService::listHostsStates, HostState::getId, HostState::getName);
	}

}
