// Stand-in for the platform's EJB module (zion-ejb-sat): the bookkeeping behind AccountLocal's credit/debit and account logs.
package com.syratec.inf.acct.interfaces;

import com.syratec.util.JndiUtils;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

final class AccountBook {


    private AccountBook() {
    }

    static AcctLog getLog(AccountLocal account, String category, boolean create) throws AccountException {
        for (AcctLog log : account.getAcctLogs()) {
            if (log.getCategory() != null && category.equals(log.getCategory().getName())) {
                return log;
            }
        }
        if (!create) {
            throw new AccountException(String.format("Account \"%1$s\" has no \"%2$s\" log", account.getNum(), category));
        }
        try {
            AcctCategoryLocalHome categoryHome = JndiUtils.home(AcctCategoryLocalHome.class);
            AcctCategoryLocal categoryLocal;
            try {
                categoryLocal = categoryHome.findByName(category);
            } catch (FinderException e) {
                categoryLocal = categoryHome.create(category);
            }
            return JndiUtils.home(AcctLogLocalHome.class).create(account, categoryLocal);
        } catch (CreateException e) {
            throw new AccountException("Can't create the \"" + category + "\" log of account " + account.getNum(), e);
        }
    }

    static Long post(AccountLocal account, int action, double amount, String comment, String category)
            throws AccountException {
        if (amount <= 0) {
            throw new AccountException("Amount must be positive: " + amount);
        }
        AcctLog log = getLog(account, category, true);
        try {
            AcctLogEntryLocal entry = JndiUtils.home(AcctLogEntryLocalHome.class)
                    .create(log, System.currentTimeMillis(), action, amount, comment);
            account.setBalance(account.getBalance() + (action == AccountLocal.ACTION_DEBIT ? amount : -amount));
            return entry.getId();
        } catch (CreateException e) {
            throw new AccountException("Can't post to account " + account.getNum() + ": " + e.getMessage(), e);
        }
    }
}
