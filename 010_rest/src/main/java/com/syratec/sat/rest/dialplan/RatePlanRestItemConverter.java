/*
 * Translates between the general dial plan CRUD item and the rate plan REST item by handing both
 * directions to one reflection-based converter built from the two class types.
 */
package com.syratec.sat.rest.dialplan;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dialplan.DialPlanGeneralCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class RatePlanRestItemConverter implements RestItemConverter<DialPlanGeneralCRUDItem, RatePlanRestItem> {

	/**
	 * Built once per converter instance, and RatePlanRestCRUD creates a new converter on each
	 * create() call.
	 */
	private final ReflectionConverter<DialPlanGeneralCRUDItem, RatePlanRestItem> converter =
			new ReflectionConverter<>(DialPlanGeneralCRUDItem.class, RatePlanRestItem.class);

	@Override
	public RatePlanRestItem convertToRest(DialPlanGeneralCRUDItem item) {
		return converter.convertToRest(item);
	}

	/**
	 * Fills the supplied crudItem in place instead of returning a new object, and may raise
	 * KnownException.
	 */
	@Override
	public void convertFromRest(RatePlanRestItem restItem, DialPlanGeneralCRUDItem crudItem)
			throws KnownException {
		converter.convertFromRest(restItem, crudItem);
	}

}
