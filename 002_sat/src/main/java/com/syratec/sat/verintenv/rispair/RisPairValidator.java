/*
 * Runs the full checks for create and update in order: self-consistency, then database URL
 * uniqueness, then OTG ID uniqueness. The first failure's exception stops the remaining checks.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.KnownException;

class RisPairValidator {

    private RisPairConsistencyValidator consistencyValidator = new RisPairConsistencyValidator();
    private RisPairUrlUniquenessValidator urlUniquenessValidator = new RisPairUrlUniquenessValidator();
    private RisPairOtgIdUniquenessValidator otgIdUniquenessValidator = new RisPairOtgIdUniquenessValidator();

    public void validate(RisPairCRUDItem item) throws KnownException {
        consistencyValidator.validate(item);
        urlUniquenessValidator.validate(item);
        otgIdUniquenessValidator.validate(item);
    }
}
