// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PstnNetCause entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PstnNetCauseLocalHome extends EJBLocalHome, QLExecutor {

    PstnNetCauseLocal create(CarrierGroupLocal carrierGroup, int netCause, int dialEvent) throws CreateException;

    PstnNetCauseLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM PstnNetCause AS o WHERE o.carrierGroup.id = ?1 AND o.netCause = ?2")
    PstnNetCauseLocal findByCarrierGroupIdNetCause(Long carrierGroupId, Integer netCause) throws FinderException;
}
