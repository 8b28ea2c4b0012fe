/*
 * Manages the many-to-many link between hosts and register groups. The links are held on the
 * host's domain host, and only hosts with the CORE role may receive new ones.
 */
package com.syratec.sat.host;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.Many2ManyEJBCRUDHandler;
import com.syratec.sat.crud.Many2ManyId;

import java.util.Collection;
import java.util.Collections;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("hostRegisterGroupsCRUDHandler")
@AutoCreate
public class HostRegisterGroupsCRUDHandler extends Many2ManyEJBCRUDHandler<HostLocal, Long, RegisterGroupLocal, Long> {

	/**
	 * The format arguments are the host name, then its id.
	 */
	final static String MSG_CANT_ASSIGN_REGISTER_GROUP_TO_HOST = "Can't assign Register Groups to Host \"%s\" (id=%s) which has no Core role";
	private IEntity<HostLocalHome, HostLocal, Long> hostEntity = Entity.SERVER;

	public HostRegisterGroupsCRUDHandler() {
		// The getter yields an empty list for a host with no domain host instead of failing.
		super(Entity.SERVER, Entity.REGISTER_GROUP,
		        host -> host.getDomainHost() == null ? Collections.emptyList() : host.getDomainHost().getRegisterGroups());
	}

	@Override
	public Many2ManyId<Long, Long> create(Many2ManyId<Long, Long> item) throws KnownException {
		HostLocal host = hostEntity.find(item.getId1());
		// A host lacking the CORE role is rejected with a KnownException before the base create
		// runs.
		if (!host.getRoleEnums().contains(HostRole.CORE)) {
			throw KnownException.createFmt(MSG_CANT_ASSIGN_REGISTER_GROUP_TO_HOST,
					host.getName(), item.getId1());
		}
		return super.create(item);
	}

	@Override
	public void save(HostLocal master, Collection<? extends IdObject<Long>> items) throws KnownException {
		// A non-core host that still has a domain host has its register groups cleared, and the
		// supplied items are ignored. Every other host goes through the base save, including a
		// non-core host with no domain host.
		if(!master.getRoleEnums().contains(HostRole.CORE) && master.getDomainHost() != null) {
			master.getDomainHost().getRegisterGroups().clear();
		} else {
			super.save(master, items);
		}
	}
}
