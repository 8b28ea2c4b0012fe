/*
 * Serves the fixed catalogue of available locales as read-only CRUD items. The catalogue is a map
 * keyed by locale id, built once from Locales.getAvailable(), or from a given collection through
 * the package-private constructor. Only getAll and read return data, and every other CRUD
 * operation throws UnsupportedOperationException.
 */
package com.syratec.sat.domain.locale;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.domain.LocaleItem;
import com.syratec.sat.domain.Locales;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("localeCRUDHandler")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class LocaleCRUDHandler implements CRUDHandler<LocaleCRUDItem, String> {

	static final String NAME_LOCALE = "Locale";
	/**
	 * This is filled once in the constructor and never changed afterwards.
	 */
	private final Map<String, LocaleCRUDItem> map;

	public LocaleCRUDHandler() {
		this(Locales.getAvailable());
	}
	
	LocaleCRUDHandler(Collection<LocaleItem> locales) {
		// Collectors.toMap throws IllegalStateException if two items share an id, so the source
		// collection must have unique ids.
		this.map = locales.stream().collect(Collectors.toMap(LocaleItem::getId, LocaleCRUDItem::new));
	}

	/**
	 * Returns collection of available {@link LocaleCRUDItem}
	 * objects
	 * 
	 * @return All available {@link LocaleCRUDItem} locales
	 */
	public Collection<LocaleCRUDItem> getAll() {
		// Returns the map's own values view, not a copy.
		return map.values();
	}

	@Override
	public LocaleCRUDItem prepareNewItem() throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public LocaleCRUDItem read(String objectId) throws KnownException {
		// An unknown or null id throws DBObjectNotFoundException with the object name "Locale",
		// rather than returning null.
		return Optional.ofNullable(map.get(objectId)).orElseThrow(() -> new DBObjectNotFoundException(objectId, NAME_LOCALE, null));
	}

	@Override
	public String create(LocaleCRUDItem item) throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public LocaleCRUDItem update(LocaleCRUDItem item) throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public LocaleCRUDItem delete(String objectId) throws KnownException {
		throw new UnsupportedOperationException();
	}
}
