// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DataSource entity (a named database on a primary DB server).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DataSourceLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getDbName();

    void setDbName(String dbName);

    PrimaryDBServerLocal getPrimaryDBServer();

    void setPrimaryDBServer(PrimaryDBServerLocal primaryDBServer);
}
