// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CloudEnvProperty entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CloudEnvPropertyLocalHome extends EJBLocalHome, QLExecutor {

    CloudEnvPropertyLocal create(CloudEnvLocal cloudEnv, String name, boolean encrypted) throws CreateException;

    CloudEnvPropertyLocal findByPrimaryKey(Long id) throws FinderException;

    CloudEnvPropertyLocal findByNameAndCloudEnvId(String name, Long cloudEnvId) throws FinderException;
}
