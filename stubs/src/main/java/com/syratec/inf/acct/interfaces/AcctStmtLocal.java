// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AcctStmt entity (a billing statement of an account).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.ContactLocal;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AcctStmtLocal extends EJBLocalObject {

    Long getId();

    AccountLocal getAccount();

    /** statement date (ms) */
    long getStmtId();

    /** account number at billing time */
    String getNum();

    ContactLocal getContact();

    long getPeriodStart();

    long getPeriodEnd();

    double getStartingBalance();

    double getPeriodTotal();

    double getEndingBalance();

    @MappedBy("accountStatement")
    Collection<AcctStmtEntryLocal> getCharges();

    @MappedBy("accountStatement")
    Collection<AcctLogEntryLocal> getLogEntries();
}
