// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the VfeCluster entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface VfeClusterLocalHome extends EJBLocalHome, QLExecutor {

    VfeClusterLocal create(String SBCRouteEndpoints, ClusterLocal cluster) throws CreateException;
}
