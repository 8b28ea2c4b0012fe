// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TtsServer entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TtsServerLocalHome extends EJBLocalHome, QLExecutor {

    TtsServerLocal create(String name, String address, String proto, Integer maxTtsCapacity, Integer maxRecgCapacity, Boolean activeFlag, DataCenterLocal dataCenter) throws CreateException;

    TtsServerLocal findByPrimaryKey(Long id) throws FinderException;
}
