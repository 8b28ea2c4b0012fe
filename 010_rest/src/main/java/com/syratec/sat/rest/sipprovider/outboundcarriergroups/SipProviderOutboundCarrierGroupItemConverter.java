/*
 * Converts carrier group items to and from their REST form by delegating both directions to one
 * reflection-based converter built from the two item classes.
 */
package com.syratec.sat.rest.sipprovider.outboundcarriergroups;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.carriergroup.CarrierGroupItem;

public class SipProviderOutboundCarrierGroupItemConverter
		implements RestItemConverter<CarrierGroupItem, SipProviderOutboundCarrierGroupRestItem> {
	/**
	 * A single converter instance is created per converter object and reused for every call in
	 * both directions.
	 */
	private final ReflectionConverter<CarrierGroupItem, SipProviderOutboundCarrierGroupRestItem> converter =
			new ReflectionConverter<>(CarrierGroupItem.class, SipProviderOutboundCarrierGroupRestItem.class);

	@Override
	public SipProviderOutboundCarrierGroupRestItem convertToRest(CarrierGroupItem item) {
		return converter.convertToRest(item);
	}

	@Override
	public void convertFromRest(SipProviderOutboundCarrierGroupRestItem restItem, CarrierGroupItem crudItem)
			throws KnownException {
		// Writes into the given CRUD item instead of returning a new one, so the caller supplies
		// the target object; KnownException from the delegate is passed through.
		converter.convertFromRest(restItem, crudItem);
	}
}
