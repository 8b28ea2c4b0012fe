// Stand-in for the platform's HA module (zion-ejb-sat): local home interface of the HAStatus session bean.
package com.syratec.ha.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HAStatusLocalHome extends EJBLocalHome {

    /** A stateless session: it answers from the domains' HA operations. */
    default HAStatusLocal create() throws CreateException {
        return new HAStatusBean(this);
    }
}
