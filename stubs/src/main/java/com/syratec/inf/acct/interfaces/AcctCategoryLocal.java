// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AcctCategory entity (category of an account log, e.g. "Admin").
package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalObject;

public interface AcctCategoryLocal extends EJBLocalObject {

    Long getId();

    String getName();
}
