// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the UnifiedCommunication entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface UnifiedCommunicationLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getUiName();

    void setUiName(String uiName);

    /** removed with the unified communication (SAT's Unified Communications screen removes it alone) */
    @CascadeDelete
    @MappedBy("unifiedCommunication")
    Collection<UnifiedCommunicationFieldLocal> getFields();
}
