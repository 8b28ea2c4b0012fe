// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SatUserColumns entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SatUserColumnsLocal extends EJBLocalObject {

    Long getId();

    UserMainLocal getUser();

    String getViewName();

    String getColumns();

    void setColumns(String columns);
}
