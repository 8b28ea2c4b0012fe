// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the UnifiedCommunication entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UnifiedCommunicationLocalHome extends EJBLocalHome, QLExecutor {

    UnifiedCommunicationLocal create(String name, String uiName) throws CreateException;

    UnifiedCommunicationLocal findByPrimaryKey(Long id) throws FinderException;

    UnifiedCommunicationLocal findByName(String name) throws FinderException;
}
