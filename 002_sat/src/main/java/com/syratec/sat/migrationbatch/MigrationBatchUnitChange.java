package com.syratec.sat.migrationbatch;

/**
 * Kinds of change gathered between pushes. They decide which parts of the page re-render.
 */
enum MigrationBatchUnitChange {
    UNITS_LIST, // add new unit, remove migration batch unit, loading more migration batch units next page
    UNITS_STATE, // consuming async messages and updating states
    UNITS_NUMBER // migration batch data changed, re-render required
}
