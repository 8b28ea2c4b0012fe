// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the HeartbeatConfig entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface HeartbeatConfigLocalHome extends EJBLocalHome {

    HeartbeatConfigLocal create() throws CreateException;

    HeartbeatConfigLocal findByPrimaryKey(Long id) throws FinderException;
}
