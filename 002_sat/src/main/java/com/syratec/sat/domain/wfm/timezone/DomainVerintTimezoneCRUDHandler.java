/*
 * Exposes the time zones from the injected DBItems as read-only CRUD items keyed by a string id.
 * select wraps each entry of getWinTimeZones in a DomainVerintTimezoneCRUDItem, and read searches
 * that list. create, update and delete always throw UnsupportedOperationException.
 */
package com.syratec.sat.domain.wfm.timezone;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBItems;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDHandler;

import java.util.Collection;
import java.util.stream.Collectors;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainVerintTimezoneCRUDHandler")
@AutoCreate
public class DomainVerintTimezoneCRUDHandler implements CRUDHandler<DomainVerintTimezoneCRUDItem, String> {

	@In
	private DBItems dbItems;

	@Override
	public DomainVerintTimezoneCRUDItem prepareNewItem() throws KnownException {
		return new DomainVerintTimezoneCRUDItem();
	}

	@Override
	public String create(DomainVerintTimezoneCRUDItem crudItem) throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public DomainVerintTimezoneCRUDItem read(String objectId) throws KnownException {
		// Rebuilds the whole list through select on every call and scans it in order. If no item's
		// id equals objectId, it throws DBObjectNotFoundException tagged DOMAIN_VERINT_TIME_ZONE.
		return select().stream()
				.filter(t -> t.getId().equals(objectId))
				.findAny()
				.orElseThrow(() -> new DBObjectNotFoundException(objectId, VirtualSatEntity.DOMAIN_VERINT_TIME_ZONE));
	}

	@Override
	public DomainVerintTimezoneCRUDItem update(DomainVerintTimezoneCRUDItem crudItem) throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public DomainVerintTimezoneCRUDItem delete(String objectId) throws KnownException {
		throw new UnsupportedOperationException();
	}

	public Collection<DomainVerintTimezoneCRUDItem> select() {
		// Collects into a new list on each call, so callers can change the result without touching
		// dbItems' collection.
		return dbItems.getWinTimeZones()
				.stream()
				.map(DomainVerintTimezoneCRUDItem::new)
				.collect(Collectors.toList());
	}
}
