// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the UnifiedCommunicationField entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface UnifiedCommunicationFieldLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getUiName();

    void setUiName(String uiName);

    UnifiedCommunicationLocal getUnifiedCommunication();
}
