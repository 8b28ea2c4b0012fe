/*
 * Seam component that creates and updates records ranking a media host for a core host. Create
 * looks up both hosts by id and required role, then builds the entity through the home. Update
 * checks the optimistic-lock version before it changes the rank. After either change, it passes
 * the affected host's id to the consistency validator.
 */
package com.syratec.sat.mediahost;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.inf.interfaces.MediaHostRankLocalHome;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("hostMediaHostRankCRUDHandler")
@AutoCreate
public class HostMediaHostRankCRUDHandler extends
		EJBCRUDHandler<MediaHostRankLocalHome, MediaHostRankLocal, HostMediaHostRankCRUDItem, Long> {
	@In(create = true)
	private HostMediaHostRankConsistencyValidator hostMediaHostRankConsistencyValidator;

	@SuppressWarnings("deprecation")
	@In
	private EJBFindersProvider finders;

	public HostMediaHostRankCRUDHandler() {
		// The item constructor reference is handed to the base class as a factory for building
		// items.
		super(Entity.SERVER_MEDIA_HOST, HostMediaHostRankCRUDItem::new);
	}

	@Override
	public HostMediaHostRankCRUDItem prepareNewItem() throws KnownException {
		return new HostMediaHostRankCRUDItem();
	}

	@Override
	protected Long doCreate(HostMediaHostRankCRUDItem item) throws CreateException, KnownException {
		// Each id must resolve to a host with the matching role: CORE for the owning host and
		// MEDIA for the ranked one.
		HostLocal host = finders.findHostByIdAndRole(item.getHostId(), HostRole.CORE);
		HostLocal mediaHost = finders.findHostByIdAndRole(item.getMediaHostId(), HostRole.MEDIA);

		MediaHostRankLocal mediaHostLocal = ((MediaHostRankLocalHome) getEntity().getHome()).create(item.getRank(),
				host.getDomainHost(), mediaHost);

		// The validator runs after the entity is created, so it sees the new rank.
		hostMediaHostRankConsistencyValidator.onHostRankChanged(item.getHostId());

		return mediaHostLocal.getId();
	}

	@Override
	protected void doUpdate(MediaHostRankLocal local, HostMediaHostRankCRUDItem item) throws KnownException {
		// A stale item fails here, before setRank, so nothing is changed.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
		local.setRank(item.getRank());

		// Here the validator gets the id of the entity's domain host, not the id taken from the
		// item.
		hostMediaHostRankConsistencyValidator.onHostRankChanged(local.getDomainHost().getId());
	}
}
