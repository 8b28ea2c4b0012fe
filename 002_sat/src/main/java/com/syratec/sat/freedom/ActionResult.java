/*
 * Immutable counts of the items ignored and processed in one action run.
 */
package com.syratec.sat.freedom;

import lombok.Data;

@Data
class ActionResult {
    private final int ignoredItemsCount;
    private final int processedItemsCount;
}
