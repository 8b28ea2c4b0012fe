// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the FieldLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.Table;

import javax.ejb.EJBLocalObject;

@Table("log_field")
public interface FieldLogInfoLocal extends EJBLocalObject {

    Long getId();

    String getOldValue();

    String getNewValue();

    @Column("log_object_fk")
    ObjectLogInfoLocal getObjectLogInfo();

    @Column("metafield_fk")
    MetaFieldLocal getMetaField();
}
