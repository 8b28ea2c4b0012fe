package com.syratec.sat.dnis;

/**
 * Reason of {@code DNISUICRUDItem} items ignoring.
 * <p>
 * @see DNISImporter#importDNIS()
 */
enum DNISItemsSkippedReason {
    /**
     * The only reason queried, through getIgnoredCount in DNISImporter.
     */
    DUPLICATED
}
