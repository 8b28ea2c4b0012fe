// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the RelationLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.Table;

import javax.ejb.EJBLocalObject;

@Table("log_relation")
public interface RelationLogInfoLocal extends EJBLocalObject {

    Long getId();

    // key of the related object
    Long getNewId();

    @Column("log_field_fk")
    FieldLogInfoLocal getFieldLogInfo();
}
