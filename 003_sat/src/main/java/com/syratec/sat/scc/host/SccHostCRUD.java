/*
 * Seam CRUD bean for SCC hosts that lives for one conversation and wires the shared CRUDBean flow.
 * It supplies a searcher that reads one host or selects hosts through ISccService and passes the
 * "address" field name. It also supplies empty criteria, the handler class that does the writes,
 * and the permission target and UI ids of the SCC host entity.
 */
package com.syratec.sat.scc.host;

import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.scc.ISccService;
import com.syratec.sat.scc.SccSearcher;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(value="sccHostCRUD")
@Scope(ScopeType.CONVERSATION)
public class SccHostCRUD extends CRUDBean<SccHostCRUDItem, SccHostSearchItem, SccHostSearchCriteria, String> {

	public SccHostCRUD() {
		super(
				new SccSearcher<> (ISccService::readHost, ISccService::selectHosts, "address", SccHostSearchItem::new),
				new SccHostSearchCriteria(),
				SccHostCRUDHandler.class,
				SatEntity.SCC_HOST.getPermissionTarget(), UIIds.create(SatEntity.SCC_HOST));
		// The CRUD id type is String, the same as the host id, so ids arriving as strings are used
		// unchanged.
		setStringToCrudIdConverter(Function.identity());
	}
}
