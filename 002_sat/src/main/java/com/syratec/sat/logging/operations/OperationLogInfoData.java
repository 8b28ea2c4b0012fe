/*
 * Serializable, flattened copy of one operation log entry, holding user, client address, action,
 * module, object, result status and action-specific text. Lombok generates the getters, setters,
 * toString and the no-argument constructor that the search criteria subclass relies on. The bean
 * constructor copies each value once and resolves the stored result status code to a ResultStatus
 * constant.
 */
package com.syratec.sat.logging.operations;

import com.syratec.logging.ResultStatus;
import com.syratec.logging.exceptions.InvalidResultStatusDBValueException;
import com.syratec.logging.interfaces.OperationLogInfoLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
@NoArgsConstructor
public class OperationLogInfoData implements Serializable, LongIdObject {
    private static final Logger LOG = new Logger(OperationLogInfoData.class);
    @Getter
    @Setter
    private Long id;
    @Getter
    @Setter
    private Timestamp timestamp;
    @Getter
    @Setter
    private String userName;
    @Getter
    @Setter
    private Long userId;
    @Getter
    @Setter
    private String remoteAddr;
    @Getter
    @Setter
    private String actionName;
    @Getter
    @Setter
    private String moduleName;
    @Getter
    @Setter
    private String objectName;
    @Getter
    @Setter
    private ResultStatus resultStatus;
    @Getter
    @Setter
    private String resultMessage;
    @Getter
    @Setter
    private String actionSpecificInfo;

    /**
     * Protected, but reachable from the searcher and the detail loader in this package. The action
     * and its module must be non-null, or a NullPointerException follows; a missing user just
     * leaves userId null.
     */
    protected OperationLogInfoData(OperationLogInfoLocal operationLogInfoLocalBean) {
        this.id = operationLogInfoLocalBean.getId();
        this.timestamp = operationLogInfoLocalBean.getTimestamp();
        this.userName = operationLogInfoLocalBean.getUserName();
        this.userId = operationLogInfoLocalBean.getUser() == null ? null : operationLogInfoLocalBean.getUser().getId();
        this.remoteAddr = operationLogInfoLocalBean.getRemoteAddr();
        this.actionName = operationLogInfoLocalBean.getAction().getName();
        this.moduleName = operationLogInfoLocalBean.getAction().getModule().getName();
        this.objectName = operationLogInfoLocalBean.getObjectName();
        // An unknown status code yields null here rather than failing the whole row.
        this.resultStatus = getResultStatusName(operationLogInfoLocalBean.getResultStatus());
        this.resultMessage = operationLogInfoLocalBean.getResultMessage();
        this.actionSpecificInfo = operationLogInfoLocalBean.getActionSpecificInfo();
    }

    /**
     * Logs the invalid value and returns null, so callers must accept a missing status.
     */
    private static ResultStatus getResultStatusName(int dbValue) {
        try {
            return ResultStatus.findByDBValue(dbValue);
        } catch (InvalidResultStatusDBValueException e) {
            LOG.error("getResultStatusName", e);
            return null;
        }
    }
}
