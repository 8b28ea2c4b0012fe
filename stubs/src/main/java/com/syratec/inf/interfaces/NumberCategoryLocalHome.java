// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the NumberCategory entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NumberCategoryLocalHome extends EJBLocalHome {

    NumberCategoryLocal findByPrimaryKey(Long id) throws FinderException;
}
