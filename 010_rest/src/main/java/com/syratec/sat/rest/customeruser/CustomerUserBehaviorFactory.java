/*
 * Builds the transaction and CRUD handler that a REST call on customer users needs, both tied to
 * one domain id. createTransaction yields a CustomerUserTransaction for that domain, and
 * createCRUDHandler builds a handler from that transaction's session context, which stays null
 * until the transaction's begin() has run.
 */
package com.syratec.sat.rest.customeruser;

import com.syratec.sat.SessionContext;
import com.syratec.sat.customeruser.CustomerUserCRUDHandler;
import com.syratec.sat.customeruser.CustomerUserCRUDItem;
import com.syratec.sat.rest.BehaviorFactory;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

class CustomerUserBehaviorFactory implements BehaviorFactory<CustomerUserCRUDItem, Long, CustomerUserTransaction> {
    private Long domainId;
    private Function<SessionContext, CustomerUserCRUDHandler> crudHandlerFactory;
    private Function<Long, CustomerUserTransaction> transactionFactory;

    public CustomerUserBehaviorFactory(Long domainId) {
        // Default wiring uses the real constructors; the test constructor lets both factories be
        // swapped.
        this(domainId, CustomerUserCRUDHandler::new, CustomerUserTransaction::new);
    }

    @VisibleForTesting
    CustomerUserBehaviorFactory(Long domainId, Function<SessionContext, CustomerUserCRUDHandler> crudHandlerFactory, Function<Long, CustomerUserTransaction> transactionFactory) {
        this.domainId = domainId;
        this.crudHandlerFactory = crudHandlerFactory;
        this.transactionFactory = transactionFactory;
    }

    @Override
    public CustomerUserTransaction createTransaction() {
        // Each call yields a new transaction for the same domain id.
        return transactionFactory.apply(domainId);
    }

    @Override
    public CustomerUserCRUDHandler createCRUDHandler(CustomerUserTransaction transaction) {
        return crudHandlerFactory.apply(transaction.getSessionContext());
    }
}
