// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the MetaObject entity.
package com.syratec.logging.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MetaObjectLocalHome extends EJBLocalHome {

    MetaObjectLocal create(String metaName, String name) throws CreateException;

    MetaObjectLocal findByMetaName(String metaName) throws FinderException;
}
