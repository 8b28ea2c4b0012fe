// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the MetaField entity.
package com.syratec.logging.interfaces;

import javax.ejb.EJBLocalObject;

public interface MetaFieldLocal extends EJBLocalObject {

    Long getId();

    String getName();

    String getMetaName();

    MetaObjectLocal getMetaObject();
}
