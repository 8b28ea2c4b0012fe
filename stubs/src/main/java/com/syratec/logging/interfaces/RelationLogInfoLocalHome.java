// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the RelationLogInfo entity.
package com.syratec.logging.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RelationLogInfoLocalHome extends EJBLocalHome {

    RelationLogInfoLocal create(FieldLogInfoLocal fieldLogInfo, Long newId) throws CreateException;
}
