/*
 * Serializable summary row for one HA operation, copied from the entity at construction and then
 * held as plain mutable fields. It serves as a search result and as the base of
 * HAOperationCRUDItem, which adds the detail lists.
 */
package com.syratec.sat.haoperation;

import com.syratec.ha.OperationType;
import com.syratec.ha.interfaces.HAOperationLocal;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Date;

public class HAOperationSearchItem implements Serializable, LongIdObject {

    private Long id;
    private Date date;
    private OperationType operationType;
    private Long sourceDataCenterId;
    private String sourceDataCenterName;
    private Long causeId;

    public HAOperationSearchItem() {
    }

    public HAOperationSearchItem(HAOperationLocal local) {
        this.id = local.getId();
        // timestampValue is read as milliseconds since the epoch, which is what Date(long)
        // expects.
        this.date = new Date(local.getTimestampValue());
        this.operationType = local.getType();
        // An operation without a source data center gets null for both id and name instead of
        // failing.
        this.sourceDataCenterId = local.getSourceDataCenter() == null
                ? null : local.getSourceDataCenter().getId();
        this.sourceDataCenterName = local.getSourceDataCenter() == null
                ? null : local.getSourceDataCenter().getName();
        // Only the id of the causing operation is kept, not the operation itself.
        this.causeId = local.getCauseOperationId();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public Long getSourceDataCenterId() {
        return sourceDataCenterId;
    }

    public void setSourceDataCenterId(Long sourceDataCenterId) {
        this.sourceDataCenterId = sourceDataCenterId;
    }

    public String getSourceDataCenterName() {
        return sourceDataCenterName;
    }

    public void setSourceDataCenterName(String sourceDataCenterName) {
        this.sourceDataCenterName = sourceDataCenterName;
    }

    public Long getCauseId() {
        return causeId;
    }

    public void setCauseId(Long causeId) {
        this.causeId = causeId;
    }

    /**
     * Final, so subclasses keep this field-based text.
     */
    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }
}
