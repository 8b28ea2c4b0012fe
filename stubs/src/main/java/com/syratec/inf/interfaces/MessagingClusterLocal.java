// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the MessagingCluster entity (the messaging credentials of a cluster with the messaging role; table messaging_cluster).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface MessagingClusterLocal extends EJBLocalObject {

    Long getId();

    ClusterLocal getCluster();

    String getUserName();

    void setUserName(String userName);

    /** encrypted */
    String getUserPassword();

    void setUserPassword(String userPassword);
}
