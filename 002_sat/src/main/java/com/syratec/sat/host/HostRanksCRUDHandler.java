/*
 * Replaces the ranked relations of a core host. It deletes every current relation row through the
 * given CRUD handler, then creates one row per requested relation, ranked by list position.
 * Caller-supplied functions read the current relations from the domain host, extract their ids and
 * build new items, so one method serves several relation types. Hosts without the CORE role are
 * left untouched.
 */
package com.syratec.sat.host;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Scope(ScopeType.STATELESS)
@Name("hostRanksCRUDHandler")
@AutoCreate
public class HostRanksCRUDHandler {

	private final static Logger LOG = new Logger(HostRanksCRUDHandler.class);

	private IEntity<HostLocalHome, HostLocal, Long> hostEntity = Entity.SERVER;

	public <TLocal, TItem> void update(Long hostId,
	        List<? extends IdObject<Long>> relations,
	        CRUDHandler<TItem, Long> handler,
	        Function<DomainHostLocal, Collection<TLocal>> relationsGetter,
	        Function<TLocal, Long> hostRankIdGetter,
	        HostRankItemFactory<TItem> itemFactory) throws KnownException {
		LOG.entering("update", hostId, relations);
		HostLocal host = hostEntity.find(hostId);
		// A non-core host returns silently, with nothing deleted or created.
		if (!host.getRoleEnums().contains(HostRole.CORE)) {
			return;
		}
		DomainHostLocal coreHost = host.getDomainHost();
		Collection<TLocal> hostRanks = Collections.unmodifiableCollection(relationsGetter.apply(coreHost));
		// The deletes run over a copy, so the loop does not iterate the live collection they may
		// modify.
		for (TLocal item : new ArrayList<>(hostRanks)) {
			handler.delete(hostRankIdGetter.apply(item));
		}
		// Ranks start at 1 and follow list order, so relations [A, B, C] get ranks 1, 2 and 3. An
		// empty list leaves the host with no relations.
		long rank = 1;
		for (IdObject<Long> relation : relations) {
			TItem hostRank = itemFactory.create(hostId, relation.getId(), rank++);
			handler.create(hostRank);
		}
	}

	/**
	 * Builds one relation item from the host id, the related id and its 1-based rank.
	 */
	interface HostRankItemFactory<T> {
		T create(long hostId, long relationId, long rank);
	}
}
