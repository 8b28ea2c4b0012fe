/*
 * Wraps a fresh transaction from the transaction manager and opens a session context for one
 * domain when it begins. getSessionContext() returns a value only after begin(), and close()
 * releases the session context before the wrapped transaction.
 */
package com.syratec.sat.rest.customeruser;

import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SessionContext;
import com.syratec.sat.TransactionWrapper;
import com.syratec.sat.seam.Components;
import com.google.common.annotations.VisibleForTesting;

class CustomerUserTransaction extends TransactionWrapper {
    private final Long domainId;
    private SessionContext sessionContext;
    private Components components;

    public CustomerUserTransaction(Long domainId) {
        this(new Components(), domainId);
    }

    @VisibleForTesting
    CustomerUserTransaction(Components components, Long domainId) {
        super(components.transactionManager().getNewTransaction());

        this.domainId = domainId;
        this.components = components;
    }

    @Override
    public void begin() {
        super.begin();

        try {
            // A missing domain surfaces as the unchecked KnownRuntimeException, since begin()
            // declares no checked exceptions.
            this.sessionContext = components.sessionContextFactory().create(domainId);
        } catch (DBObjectNotFoundException e) {
            throw new KnownRuntimeException(e);
        }
    }

    @Override
    public void close() {
        // Null when begin() never ran or failed while creating the context.
        if (sessionContext != null) {
            sessionContext.close();
        }

        super.close();
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }
}
