// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TestANI entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface TestANILocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getAni();

    void setAni(String ani);
}
