/*
 * Converts SIP provider pattern CRUD items to and from SipProviderPatternRestItem through a
 * reflection converter created once per instance.
 */
package com.syratec.sat.rest.sipprovider.pattern;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternCRUDItem;

public class SipProviderPatternRestItemConverter
		implements RestItemConverter<SipProviderPatternCRUDItem, SipProviderPatternRestItem> {
	private final ReflectionConverter<SipProviderPatternCRUDItem, SipProviderPatternRestItem> converter =
			new ReflectionConverter<>(SipProviderPatternCRUDItem.class, SipProviderPatternRestItem.class);

	@Override
	public SipProviderPatternRestItem convertToRest(SipProviderPatternCRUDItem item) {
		return converter.convertToRest(item);
	}

	@Override
	public void convertFromRest(SipProviderPatternRestItem restItem, SipProviderPatternCRUDItem crudItem)
			throws KnownException {
		// Fills the caller's existing CRUD item from the REST item and passes any KnownException
		// through.
		converter.convertFromRest(restItem, crudItem);
	}
}
