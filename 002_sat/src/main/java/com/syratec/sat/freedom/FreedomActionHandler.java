/*
 * Contract for one kind of bulk action. It provides hooks before and after processing, display
 * names, a logger action and logger factory, and lookup by id. It also provides the per-item
 * operation, which either returns a FreedomActionResult or throws ItemIgnoredException to skip the
 * item.
 */
package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;

public interface FreedomActionHandler<TLocal> {

    void beforeProcessing() throws KnownException;

    void afterProcessing(int processedCount);

    String getItemType();

    String getActionName();

    String getActionNamePassiveVoice();

    Action getLoggerAction();

    ObjectChangesLoggerFactory<TLocal, ? extends ObjectChangesLogger<TLocal>> getLoggerfactory();

    FreedomActionResult<TLocal> performAction(TLocal item) throws KnownException, ItemIgnoredException;

    TLocal findItemById(long id) throws KnownException;

}
