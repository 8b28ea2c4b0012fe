// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the VfeCluster entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface VfeClusterLocal extends EJBLocalObject {

    Long getId();

    String getSBCRouteEndpoints();

    void setSBCRouteEndpoints(String SBCRouteEndpoints);

    ClusterLocal getCluster();
}
