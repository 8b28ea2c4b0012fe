// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the VccConfig entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface VccConfigLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getPropertyName();

    void setPropertyName(String propertyName);

    String getPropertyValue();

    void setPropertyValue(String propertyValue);
}
