// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AcctLog entity (an account's log of one category); the platform names it without "Local".
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface AcctLog extends EJBLocalObject {

    Long getId();

    AccountLocal getAccount();

    AcctCategoryLocal getCategory();

    @MappedBy("acctLog")
    Collection<AcctLogEntryLocal> getEntries();

    /** The entries of the last {@code days} days, oldest first. */
    default Collection<AcctLogEntryValue> findEntries(int days) throws FinderException {
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        ArrayList<AcctLogEntryValue> result = new ArrayList<>();
        for (AcctLogEntryLocal entry : getEntries()) {
            if (entry.getTime() >= since) {
                result.add(entry.getAcctLogEntryValue());
            }
        }
        result.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        return result;
    }
}
