// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AreaCode entity (a NANP area code; the code is the key).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface AreaCodeLocal extends EJBLocalObject, IdObject<String> {

    /** the area code */
    String getId();

    String getEntityVersion();

    /** hours from GMT */
    int getGmtOffset();

    void setGmtOffset(int gmtOffset);

    String getState();
}
