/*
 * Checks that a processing script is not blank, then compiles it with an AmpProcessor. A compile
 * failure becomes an AmpProcessorScriptException that names the script type.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.telecom.sipproviders.AmpProcessor;
import com.syratec.telecom.sipproviders.SipProviderUtils;
import com.syratec.util.Logger;

import java.util.function.Supplier;

import javax.script.ScriptException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

/** 
 * Validates a processing script by checking that it is present and compiles.
 */
class TestScriptValidator {
	private static final Logger LOG = new Logger(TestScriptValidator.class);
	/**
	 * Error message format: scriptType.
	 */
	private static final String MGS_VALUE_IS_REQUIRED =
			"\"%1$s Processing Script\" value is required";
	private Supplier<AmpProcessor> ampProcessorFactory = SipProviderUtils::getAmpProcessor;

	public void validate(String script, String scriptType) throws KnownException {
		LOG.entering(Level.INFO, "validate", script, scriptType);

		if (StringUtils.isBlank(script)) {
			throw KnownException.createFmt(MGS_VALUE_IS_REQUIRED, scriptType);
		}

		try {
			// A processor is taken from the supplier on each call. Only ScriptException is
			// wrapped; any other exception from compile passes through unchanged.
			AmpProcessor processor = ampProcessorFactory.get();
			processor.compile(script);

		} catch (ScriptException e) {
			throw new AmpProcessorScriptException(scriptType, e);
		}
	}
}
