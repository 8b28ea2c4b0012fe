// Stand-in for the platform's HA module (zion-ejb-sat): local interface of the HAOperand entity.
package com.syratec.ha.interfaces;

import com.syratec.ha.OperandType;
import com.syratec.inf.ejb.container.Column;

import javax.ejb.EJBLocalObject;

public interface HAOperandLocal extends EJBLocalObject {

    Long getId();

    @Column("operand_order")
    long getOrder();

    OperandType getType();

    String getValue();

    HAOperationLocal getOperation();
}
