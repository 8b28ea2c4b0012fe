// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the LoadBalancer entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LoadBalancerLocalHome extends EJBLocalHome, QLExecutor {

    LoadBalancerLocal create(String name, String version, String state, boolean internalTraffic, String internalHost,
                             Integer internalPort, boolean externalTraffic, String externalHost, Integer externalPort,
                             String apiUrl, DataCenterLocal dataCenter) throws CreateException;

    LoadBalancerLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<LoadBalancerLocal> findAll() throws FinderException;

    LoadBalancerLocal findByName(String name) throws FinderException;
}
