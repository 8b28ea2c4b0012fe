/*
 * Converts carrier items between the CRUD and REST forms through one reflection-based converter
 * built for the two classes. It is package-private, so it can only be reached from the carrier
 * package, where CarrierRestCRUD uses it.
 */
package com.syratec.sat.rest.carrier;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.carrier.CarrierCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CarrierRestItemConverter implements RestItemConverter<CarrierCRUDItem, CarrierRestItem> {

	/**
	 * Created once for each instance and used by both directions.
	 */
	private final ReflectionConverter<CarrierCRUDItem, CarrierRestItem> converter =
			new ReflectionConverter<>(CarrierCRUDItem.class, CarrierRestItem.class);

	@Override
	public CarrierRestItem convertToRest(CarrierCRUDItem item) {
		return converter.convertToRest(item);
	}

	@Override
	public void convertFromRest(CarrierRestItem restItem, CarrierCRUDItem crudItem) throws KnownException {
		converter.convertFromRest(restItem, crudItem);
	}
}
