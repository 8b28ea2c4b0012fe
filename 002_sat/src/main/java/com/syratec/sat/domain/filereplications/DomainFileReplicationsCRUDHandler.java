/*
 * Keeps the many-to-many link between domains and file replications, with the generic
 * Many2ManyEJBCRUDHandler doing the storage work. Before each link is created or deleted, the
 * override passes the domain side of the key to DomainFileReplicationsNotifier.
 */
package com.syratec.sat.domain.filereplications;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.Many2ManyEJBCRUDHandler;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.notifier.DomainFileReplicationsNotifier;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainFileReplicationsCRUDHandler")
@AutoCreate
public class DomainFileReplicationsCRUDHandler
		extends Many2ManyEJBCRUDHandler<DomainLocal, Long, NASFileReplicationLocal, Long> {

	@In(create = true)
	private DomainFileReplicationsNotifier domainFileReplicationsNotifier;

	public DomainFileReplicationsCRUDHandler() {
		// The domain is the owning side, and the related replications are reached through
		// DomainLocal::getFileReplications.
		super(Entity.DOMAIN, Entity.FILE_REPLICATION, DomainLocal::getFileReplications);
	}

	@Override
	public Many2ManyId<Long, Long> create(Many2ManyId<Long, Long> item) throws KnownException {
		// The notification runs before super.create, so it is sent even if the create then throws.
		// getId1 is the domain id because DomainLocal comes first in the type parameters.
		domainFileReplicationsNotifier.notify(item.getId1());
		return super.create(item);
	}

	@Override
	public Many2ManyId<Long, Long> delete(Many2ManyId<Long, Long> id) throws DBObjectNotFoundException {
		// This works like create: the domain is notified before the delete is attempted.
		domainFileReplicationsNotifier.notify(id.getId1());
		return super.delete(id);
	}
}
