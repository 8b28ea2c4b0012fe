/*
 * Converts between MigrationBatchCRUDItem and MgrMigrationBatchRestItem for the MGR REST resource.
 * Both directions use one ReflectionConverter. Only convertToRest adds a manual step, which copies
 * the id of the CRUD item's MGR target data center onto the REST item's targetDataCenterId.
 */
package com.syratec.sat.rest.migrationbatch.mgr;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class MgrMigrationBatchRestItemConverter implements RestItemConverter<MigrationBatchCRUDItem, MgrMigrationBatchRestItem> {
	private final ReflectionConverter<MigrationBatchCRUDItem, MgrMigrationBatchRestItem> converter =
		new ReflectionConverter<>(MigrationBatchCRUDItem.class, MgrMigrationBatchRestItem.class);

	@Override
	public MgrMigrationBatchRestItem convertToRest(MigrationBatchCRUDItem crudItem) {
		MgrMigrationBatchRestItem restItem = converter.convertToRest(crudItem);
		// With no target data center, targetDataCenterId keeps whatever the reflection converter
		// produced.
		if (crudItem.getMgrTargetDataCenter() != null) {
			// The id is cast to Long, so an id of any other type throws ClassCastException here.
			restItem.setTargetDataCenterId((Long) crudItem.getMgrTargetDataCenter().getId());
		}
		return restItem;
	}

	@Override
	public void convertFromRest(MgrMigrationBatchRestItem restItem, MigrationBatchCRUDItem crudItem) throws KnownException {
		converter.convertFromRest(restItem, crudItem);
	}
}
