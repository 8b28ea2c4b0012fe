// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DBServer entity (a MySQL server).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import javax.ejb.EJBLocalObject;

public interface DBServerLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    Integer getPort();

    void setPort(Integer port);

    boolean getEncrypted();

    void setEncrypted(boolean encrypted);

    /** nodes of a DB cluster, comma separated */
    String getClusterNodes();

    void setClusterNodes(String clusterNodes);

    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    /** the server's role settings as a primary DB server (whose DBServer is this one); null when it has none */
    @MappedBy("DBServer")
    PrimaryDBServerLocal getPrimaryDBServer();
}
