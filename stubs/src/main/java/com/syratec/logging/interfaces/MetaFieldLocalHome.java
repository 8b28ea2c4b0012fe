// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the MetaField entity.
package com.syratec.logging.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MetaFieldLocalHome extends EJBLocalHome {

    MetaFieldLocal create(MetaObjectLocal metaObject, String metaName, String name) throws CreateException;

    MetaFieldLocal findByMetaObjectAndMetaName(MetaObjectLocal metaObject, String metaName) throws FinderException;
}
