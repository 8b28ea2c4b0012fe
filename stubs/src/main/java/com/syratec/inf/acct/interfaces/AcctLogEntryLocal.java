// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AcctLogEntry entity (one credit or debit of an account).
package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalObject;

public interface AcctLogEntryLocal extends EJBLocalObject {

    Long getId();

    AcctLog getAcctLog();

    /** the statement the entry was billed in; null until billed */
    AcctStmtLocal getAccountStatement();

    /** when (ms) */
    long getTime();

    /** 1: credit, 2: debit */
    int getAction();

    double getAmount();

    String getComment();

    AcctLogEntryValue getAcctLogEntryValue();
}
