/*
 * Runs the Verint-environment validator and then the domain validator, for both the save check and
 * the delete check. If the first one throws, the second does not run.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;

class NASConsistencyValidator {

	private NASVerintEnvConsistencyValidator nasVerintEnvConsistencyValidator = new NASVerintEnvConsistencyValidator();
	private NASDomainConsistencyValidator nasDomainConsistencyValidator = new NASDomainConsistencyValidator();

	public void validate(NASLocal nas) throws KnownException {
		nasVerintEnvConsistencyValidator.validate(nas);
		nasDomainConsistencyValidator.validate(nas);
	}

	public void checkCanDelete(NASLocal nas) throws KnownException {
		nasVerintEnvConsistencyValidator.checkCanDelete(nas);
		nasDomainConsistencyValidator.checkCanDelete(nas);
	}
}
