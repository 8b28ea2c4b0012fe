// Stand-in for the platform's audit log module: collects the changes of one audited transaction (implemented by com.syratec.logging.TransactionChangesCollector).
package com.syratec.logging.interfaces;

public interface ITransactionChangesCollector {
}
