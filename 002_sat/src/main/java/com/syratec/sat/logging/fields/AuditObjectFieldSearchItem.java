/*
 * Flattens one logged field change, with its meta field, owning object log, transaction and user,
 * into plain serializable values for a search result. Built empty, the same class carries search
 * criteria set through its setters. @EjbFieldName gives each annotated field the dotted property
 * path it stands for on the log entity. id, oldValue and newValue carry no such path.
 */
package com.syratec.sat.logging.fields;

import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.MetaFieldLocal;
import com.syratec.logging.interfaces.MetaObjectLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;
import com.syratec.logging.interfaces.TransactionLogInfoLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One changed field in the audit log: when, in which transaction and by whom, of which object, its old and new
 * value. Also the base of the search criteria (the fields left empty match any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class AuditObjectFieldSearchItem implements LongIdObject, Serializable {

    private Long id;
    @EjbFieldName("objectLogInfo.transaction.timestamp")
    private Date date;
    @EjbFieldName("objectLogInfo.transaction.id")
    private Long transactionId;
    @EjbFieldName("objectLogInfo.transaction.user.id")
    private Long userId;
    @EjbFieldName("objectLogInfo.transaction.userName")
    private String userName;
    @EjbFieldName("metaField.metaObject.name")
    private String metaObjectName;
    @EjbFieldName("objectLogInfo.objectName")
    private String objectName;
    @EjbFieldName("objectLogInfo.objectId")
    private String objectId;
    @EjbFieldName("metaField.name")
    private String metaFieldName;
    private String oldValue;
    private String newValue;

    /**
     * Follows two chains: field to meta field to meta object, and field to object log to
     * transaction to user. Each value is null wherever a link before it is null, so a change
     * without an object log still gives an item with its own id and values.
     */
    public AuditObjectFieldSearchItem(FieldLogInfoLocal local) {
        this.id = local.getId();
        this.oldValue = local.getOldValue();
        this.newValue = local.getNewValue();

        MetaFieldLocal metaField = local.getMetaField();
        this.metaFieldName = metaField == null ? null : metaField.getName();
        MetaObjectLocal metaObject = metaField == null ? null : metaField.getMetaObject();
        this.metaObjectName = metaObject == null ? null : metaObject.getName();

        ObjectLogInfoLocal objectLogInfo = local.getObjectLogInfo();
        this.objectName = objectLogInfo == null ? null : objectLogInfo.getObjectName();
        this.objectId = objectLogInfo == null ? null : objectLogInfo.getObjectId();

        TransactionLogInfoLocal transaction = objectLogInfo == null ? null : objectLogInfo.getTransaction();
        if (transaction != null) {
            this.transactionId = transaction.getId();
            // The timestamp becomes a new plain Date built from its milliseconds, so the item does
            // not share the object the transaction returned.
            this.date = transaction.getTimestamp() == null ? null : new Date(transaction.getTimestamp().getTime());
            this.userName = transaction.getUserName();
            UserMainLocal user = transaction.getUser();
            this.userId = user == null ? null : user.getId();
        }
    }
}
