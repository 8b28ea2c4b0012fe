// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Account entity (the billing account of a partition).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.PartitionLocal;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AccountLocal extends EJBLocalObject {

    /** action code of a log entry that credits the account */
    int ACTION_CREDIT = 1;
    /** action code of a log entry that debits the account */
    int ACTION_DEBIT = 2;

    Long getId();

    String getEntityVersion();

    /** account number */
    String getNum();

    void setNum(String num);

    /** amount owed: debits add to it, credits take from it */
    double getBalance();

    void setBalance(double balance);

    /** credit limit of the account; null: the profile's */
    Double getMaxBalance();

    void setMaxBalance(Double maxBalance);

    int getBillDay();

    void setBillDay(int billDay);

    /** when the account was opened (ms) */
    long getOpened();

    long getFlags();

    /** the partition made on this account (the other side of PartitionLocal.getAccount()) */
    @MappedBy("account")
    PartitionLocal getPartition();

    void setPartition(PartitionLocal partition);

    AccountProfileLocal getProfile();

    void setProfile(AccountProfileLocal profile);

    ContactLocal getContact();

    void setContact(ContactLocal contact);

    ExtentsLocal getExtents();

    @MappedBy("account")
    Collection<AcctStmtLocal> getAcctStmts();

    @MappedBy("account")
    Collection<AcctLog> getAcctLogs();

    /** The account's log of {@code category}; created when missing and {@code create}, else AccountException. */
    default AcctLog getAcctLogForCategory(String category, boolean create) throws AccountException {
        return AccountBook.getLog(this, category, create);
    }

    /** Credits {@code amount} to the account in the log of {@code category}; returns the id of the log entry. */
    default Long credit(double amount, String comment, String category) throws AccountException {
        return AccountBook.post(this, ACTION_CREDIT, amount, comment, category);
    }

    /** Debits {@code amount} from the account in the log of {@code category}; returns the id of the log entry. */
    default Long debit(double amount, String comment, String category) throws AccountException {
        return AccountBook.post(this, ACTION_DEBIT, amount, comment, category);
    }
}
