/*
 * Converts the migration configuration between its CRUD and REST forms by delegating the
 * field-by-field copy to a reflection-based converter between the two classes. The only added step
 * is on the way out, where the REST item's id is pinned to the singleton value.
 */
package com.syratec.sat.rest.migrationconfig;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class MigrationConfigRestItemConverter implements RestItemConverter<MigrationConfigCRUDItem, MigrationConfigRestItem> {

	private final RestItemConverter<MigrationConfigCRUDItem, MigrationConfigRestItem> converter =
		new ReflectionConverter<>(MigrationConfigCRUDItem.class, MigrationConfigRestItem.class);

	@Override
	public MigrationConfigRestItem convertToRest(MigrationConfigCRUDItem item) {
		MigrationConfigRestItem restItem = converter.convertToRest(item);
		// Forces the singleton id regardless of what the reflection copy produced, so every item
		// returned carries the fixed id.
		restItem.setId(MigrationConfigRestItem.SINGLETON_ID);
		return restItem;
	}

	@Override
	public void convertFromRest(MigrationConfigRestItem restItem, MigrationConfigCRUDItem crudItem) throws KnownException {
		// The incoming id is not handled separately here, so it is copied, or not, only as the
		// reflection converter does.
		converter.convertFromRest(restItem, crudItem);
	}

}
