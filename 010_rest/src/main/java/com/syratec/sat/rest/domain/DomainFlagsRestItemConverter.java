/*
 * Converts domain flags between the CRUD item and the REST item by passing both directions to one
 * ReflectionConverter built for that class pair.
 */
package com.syratec.sat.rest.domain;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.DomainFlagsCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class DomainFlagsRestItemConverter implements RestItemConverter<DomainFlagsCRUDItem, DomainFlagsRestItem> {

	/**
	 * Built once per converter instance and reused for every call; the two class arguments fix
	 * which types it maps between.
	 */
	private ReflectionConverter<DomainFlagsCRUDItem, DomainFlagsRestItem> converter =
			new ReflectionConverter<>(DomainFlagsCRUDItem.class, DomainFlagsRestItem.class);

	@Override
	public DomainFlagsRestItem convertToRest(DomainFlagsCRUDItem item) {
		return converter.convertToRest(item);
	}

	@Override
	public void convertFromRest(DomainFlagsRestItem restItem, DomainFlagsCRUDItem crudItem) throws KnownException {
		converter.convertFromRest(restItem, crudItem);
	}
}
