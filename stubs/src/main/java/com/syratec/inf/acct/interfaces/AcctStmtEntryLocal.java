// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AcctStmtEntry entity (a charge line of a statement).
package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalObject;

public interface AcctStmtEntryLocal extends EJBLocalObject {

    Long getId();

    AcctStmtLocal getAccountStatement();

    String getCategory();

    double getUnits();

    double getUnitCost();
}
