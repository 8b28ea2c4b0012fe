// Stand-in for the platform's audit library (com.syratec.logging.objectlogger): makes a logger for one object's change.
package com.syratec.logging.objectlogger;

public interface ObjectChangesLoggerFactory<T, L extends ObjectChangesLogger<T>> {

    L createLogger();
}
