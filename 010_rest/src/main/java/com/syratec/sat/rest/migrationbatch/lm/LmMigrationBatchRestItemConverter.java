/*
 * Converts between MigrationBatchCRUDItem and LmMigrationBatchRestItem for the LM REST resource.
 * Both directions pass straight to one ReflectionConverter built for the two classes. No field is
 * mapped by hand, so every mapping rule lives in that converter.
 */
package com.syratec.sat.rest.migrationbatch.lm;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class LmMigrationBatchRestItemConverter implements RestItemConverter<MigrationBatchCRUDItem, LmMigrationBatchRestItem> {
	private final ReflectionConverter<MigrationBatchCRUDItem, LmMigrationBatchRestItem> converter =
		new ReflectionConverter<>(MigrationBatchCRUDItem.class, LmMigrationBatchRestItem.class);

	@Override
	public LmMigrationBatchRestItem convertToRest(MigrationBatchCRUDItem crudItem) {
		return converter.convertToRest(crudItem);
	}

	@Override
	public void convertFromRest(LmMigrationBatchRestItem restItem, MigrationBatchCRUDItem crudItem) throws KnownException {
		converter.convertFromRest(restItem, crudItem);
	}
}
