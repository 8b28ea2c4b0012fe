// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Ftp entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface FtpLocalHome extends EJBLocalHome, QLExecutor {

    FtpLocal create(HostLocal host) throws CreateException;

    FtpLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<FtpLocal> findAll() throws FinderException;

    @Query("SELECT OBJECT(o) FROM Ftp AS o WHERE o.host.provider.id = ?1")
    Collection<FtpLocal> findByProviderId(long providerId) throws FinderException;
}
