package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.farm.FarmUtils;

/**
 * Validator of a Freedom action: checks, once all items are processed, that the farm stays consistent (see FarmUtils).
 */
public class FarmConsistencyValidator extends EntityConsistencyValidator<FarmLocal> {

    public FarmConsistencyValidator(FarmLocal farm) {
        super(farm, FarmLocal::getId);
    }

    @Override
    public void validate() throws KnownException {
        FarmUtils.checkFarmConsistency(entity);
    }
}
