// Stand-in for the platform's EJB-QL library (com.syratec.ql): what a search asks of one flag bit.
package com.syratec.ql;

public final class FlagsCriteria {

    private FlagsCriteria() {
    }

    public enum FlagCriterion {
        /** the bit must be set */
        ON,
        /** the bit must be clear */
        OFF,
        /** no condition on the bit */
        ANY
    }

    /** true: ON, false: OFF, null: ANY. */
    public static FlagCriterion booleanToFlagCriterion(Boolean value) {
        return value == null ? FlagCriterion.ANY : (value ? FlagCriterion.ON : FlagCriterion.OFF);
    }
}
