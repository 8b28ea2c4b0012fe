// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the ObjectLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.ejb.container.Table;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

@Table("log_object")
public interface ObjectLogInfoLocal extends EJBLocalObject {

    Long getId();

    // key of the changed object, as text
    @Column("obj_fk")
    String getObjectId();

    @Column("obj_name")
    String getObjectName();

    // ChangeType#getDBValue()
    @Column("changetype")
    int getChangeType();

    @Column("log_trans_fk")
    TransactionLogInfoLocal getTransaction();

    @Column("metaobject_fk")
    MetaObjectLocal getMetaObject();

    @MappedBy("objectLogInfo")
    Collection<FieldLogInfoLocal> getFieldLogInfos();
}
