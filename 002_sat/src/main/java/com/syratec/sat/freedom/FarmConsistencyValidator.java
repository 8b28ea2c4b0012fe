package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.farm.FarmUtils;

import java.util.Objects;

/**
 * Validator of a Freedom action: checks, once all items are processed, that the farm stays consistent (see FarmUtils).
 */
public class FarmConsistencyValidator implements Validator {

    private final FarmLocal farm;

    public FarmConsistencyValidator(FarmLocal farm) {
        this.farm = farm;
    }

    /**
     * @return the validator of the farm, or null when there is no farm to check
     */
    public static FarmConsistencyValidator create(FarmLocal farm) {
        return farm == null ? null : new FarmConsistencyValidator(farm);
    }

    @Override
    public void validate() throws KnownException {
        FarmUtils.checkFarmConsistency(farm);
    }

    /** validators of the same farm are the same: it is checked once */
    @Override
    public boolean equals(Object o) {
        return o instanceof FarmConsistencyValidator && Objects.equals(farm.getId(), ((FarmConsistencyValidator) o).farm.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(farm.getId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + (farm == null ? null : farm.getId()) + "]";
    }
}
