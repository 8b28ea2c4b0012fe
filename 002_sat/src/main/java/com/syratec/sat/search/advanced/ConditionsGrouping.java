/*
 * Selects how a search's conditions are combined: all must hold, any may hold, or a custom
 * expression.
 */
package com.syratec.sat.search.advanced;

public enum ConditionsGrouping {
    ALL("All of the conditions are met"),
    ANY("Any of the conditions are met"),
    CUSTOM("Custom");

    private final String name;

    private ConditionsGrouping(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
