// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the MessagingCluster entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MessagingClusterLocalHome extends EJBLocalHome {

    MessagingClusterLocal create(String userName, String userPassword, ClusterLocal cluster) throws CreateException;

    MessagingClusterLocal findByPrimaryKey(Long id) throws FinderException;
}
