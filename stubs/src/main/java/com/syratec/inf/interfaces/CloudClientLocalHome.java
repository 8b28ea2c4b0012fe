// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CloudClient entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CloudClientLocalHome extends EJBLocalHome, QLExecutor {

    CloudClientLocal create(CloudClientTypeLocal clientType, CloudEnvLocal cloudEnv) throws CreateException;

    CloudClientLocal findByPrimaryKey(Long id) throws FinderException;

    CloudClientLocal findByClientTypeIdAndCloudEnvId(Long clientTypeId, Long cloudEnvId) throws FinderException;
}
