/*
 * Loads a single operation log record for a detail view. A caller first sets operationId, then
 * calls loadOperation, and afterwards reads the result through getOperationLogInfo; the injected
 * transaction manager and message sink serve only loadOperation.
 */
package com.syratec.sat.logging.operations;

import com.syratec.datamodel.Transaction;
import com.syratec.logging.interfaces.OperationLogInfoLocal;
import com.syratec.logging.interfaces.OperationLogInfoLocalHome;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("operationLogInfo")
@AutoCoverage
public class OperationLogInfo {
    private static final Logger LOG = new Logger(OperationLogInfo.class);

    @In
    private IFacesMessages jsfMessages;

    @In
    private TransactionManager transactionManager;

    private IEntity<OperationLogInfoLocalHome, OperationLogInfoLocal, Long> operationEntity =
            Entity.SAT_OPERATIONS;

    /**
     * A primitive long, so it is 0 until setOperationId is called.
     */
    private long operationId;

    private OperationLogInfoData operationLogInfo;

    /**
     * Find and conversion run inside a joinable transaction that try-with-resources closes on
     * every path. Any lookup or runtime failure is logged, reported as a UI error and clears
     * operationLogInfo, so a record from an earlier call is not shown.
     */
    public void loadOperation() {
        LOG.entering(Level.INFO, "loadOperation", operationId);
        try (Transaction transaction = transactionManager.beginJoinableTransaction()) {
            operationLogInfo = new OperationLogInfoData(operationEntity.find(operationId));
        } catch (DBObjectNotFoundException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
            operationLogInfo = null;
        }
    }

    public long getOperationId() {
        return operationId;
    }

    public void setOperationId(long operationId) {
        this.operationId = operationId;
    }

    public OperationLogInfoData getOperationLogInfo() {
        return operationLogInfo;
    }
}
