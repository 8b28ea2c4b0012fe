/*
 * Wraps a script engine failure in a KnownException whose message names the script type and adds
 * the engine's message when there is one.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.KnownException;

import javax.script.ScriptException;

class AmpProcessorScriptException extends KnownException {

	public AmpProcessorScriptException(String scriptType, ScriptException e) {
		super(scriptType + " processing script is invalid." + (e.getMessage() == null ? "" : " " + e.getMessage()), e);
	}
	
}
