/*
 * Callback that is handed the accumulated FreedomActionHandlerContext; results and the context
 * collect these callbacks in sets.
 */
package com.syratec.sat.freedom;

public interface AfterAllItemsProcessedHandler {

    void process(FreedomActionHandlerContext context);

}
