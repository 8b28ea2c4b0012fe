// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CompanyProperty entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CompanyPropertyLocalHome extends EJBLocalHome, QLExecutor {

    CompanyPropertyLocal create(CompanyLocal company, String name, String value) throws CreateException;

    CompanyPropertyLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM CompanyProperty AS o WHERE o.company.id = ?1 AND o.name = ?2")
    CompanyPropertyLocal findByCompanyIdAndPropertyName(Long companyId, String propertyName) throws FinderException;
}
