// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the NAS entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NASLocalHome extends EJBLocalHome, QLExecutor {

    NASLocal create(String name, String address, String mountPoint, String rootPath, String description,
                    Integer nfsVersion, Integer authType, Integer uid, Integer gid) throws CreateException;

    NASLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<NASLocal> findAll() throws FinderException;

    @Query("SELECT OBJECT(o) FROM NAS AS o WHERE o.dataCenter.id = ?1")
    Collection<NASLocal> findByDataCenterId(Long dataCenterId) throws FinderException;

    NASLocal findByName(String name) throws FinderException;
}
