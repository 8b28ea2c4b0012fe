// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the StationGroup entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface StationGroupLocalHome extends EJBLocalHome, QLExecutor {

    StationGroupLocal create(ProviderLocal provider, PartitionLocal partition, String name) throws CreateException;

    StationGroupLocal findById(Long id) throws FinderException;
}
