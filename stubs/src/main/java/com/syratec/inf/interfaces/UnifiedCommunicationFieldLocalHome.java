// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the UnifiedCommunicationField entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UnifiedCommunicationFieldLocalHome extends EJBLocalHome, QLExecutor {

    UnifiedCommunicationFieldLocal create(String name, String uiName, UnifiedCommunicationLocal unifiedCommunication) throws CreateException;

    UnifiedCommunicationFieldLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM UnifiedCommunicationField AS o WHERE o.name = ?1 AND o.unifiedCommunication.id = ?2")
    UnifiedCommunicationFieldLocal findByNameUnifiedCommunicationId(String name, Long unifiedCommunicationId) throws FinderException;
}
