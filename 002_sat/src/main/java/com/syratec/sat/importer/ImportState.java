/*
 * Stages an import's status moves through, from not yet queued to finished.
 */
package com.syratec.sat.importer;

public enum ImportState {
    INIT, QUEUED, PARSING, RUNNING, DONE
}
