package com.syratec.sat;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.consistency.ConsistencyValidator;
import com.syratec.sat.consistency.ConsistencyValidatorException;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

/**
 * The transaction of one CRUD operation: logs when it begins and how it ends, with its duration. Before it commits,
 * the consistency validators the operation used check what it changed; a {@link ConsistencyValidatorException}
 * (what they found) leaves it uncommitted.
 */
public class CRUDTransaction extends TransactionWrapper {

    private static final Logger LOG = new Logger(CRUDTransaction.class);

    private long beginTime;
    private boolean completed;

    public CRUDTransaction(Transaction transaction) {
        super(transaction);
    }

    @Override
    public void begin() {
        beginTime = System.currentTimeMillis();
        completed = false;
        LOG.debug("begin CRUD transaction " + getTransaction());
        super.begin();
    }

    @Override
    public void commit() {
        try {
            SeamUtils.getComponent(ConsistencyValidator.class).validate();
        } catch (KnownException e) {
            throw new ConsistencyValidatorException(e);
        }
        super.commit();
        completed = true;
        LOG.debug("CRUD transaction committed in " + elapsed() + " msec");
    }

    @Override
    public void rollback() {
        super.rollback();
        completed = true;
        LOG.info("CRUD transaction rolled back in " + elapsed() + " msec");
    }

    @Override
    public void close() {
        if (!completed && beginTime != 0) {
            LOG.info("CRUD transaction closed without commit after " + elapsed() + " msec, it is rolled back");
        }
        super.close();
    }

    private long elapsed() {
        return beginTime == 0 ? 0 : System.currentTimeMillis() - beginTime;
    }
}
