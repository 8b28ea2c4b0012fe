/*
 * Requires a non-blank script for each processing direction whose flag is enabled; a disabled
 * direction may leave its script empty.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.validation.ValueIsRequiredException;

import org.apache.commons.lang.StringUtils;

/** 
 * Validates SIP Provider data which is given in {@link SipProviderGeneralCRUDItem}
 */
class SipProviderValidator {
	public void validate(SipProviderGeneralCRUDItem item) throws KnownException {
		// Assumes flags is not null. Inbound is checked first, so when both checks fail only the
		// inbound error is reported.
		if (item.getFlags().isEnableInboundProcessing()
				&& StringUtils.isBlank(item.getInboundProcessingScript())) {
			throw new ValueIsRequiredException("Inbound Processing Script");
		}

		if (item.getFlags().isEnableOutboundProcessing()
				&& StringUtils.isBlank(item.getOutboundProcessingScript())) {
			throw new ValueIsRequiredException("Outbound Processing Script");
		}
	}
}
