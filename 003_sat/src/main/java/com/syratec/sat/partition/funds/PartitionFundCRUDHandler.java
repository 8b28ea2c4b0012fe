/*
 * Serves admin fund movements on an account: create posts a credit or debit, read fetches one log
 * entry, and loadFunds lists a partition's entries. All three work through the account log
 * category named "Admin". It is the label passed to credit and debit and the filter applied in
 * read, so entries from other categories count as not found. create and read run in a joinable
 * transaction and commit only after their work succeeds; update and delete are not supported.
 */
package com.syratec.sat.partition.funds;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.acct.interfaces.AccountException;
import com.syratec.inf.acct.interfaces.AcctLog;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocalHome;
import com.syratec.inf.acct.interfaces.AcctLogEntryValue;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.ejb.FinderException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("partitionFundCRUDHandler")
@AutoCreate
public class PartitionFundCRUDHandler implements CRUDHandler<PartitionFundCRUDItem, Long> {
    
    private static final Logger LOG = new Logger(PartitionFundCRUDHandler.class);
    
    private static final String MSG_CANT_EDIT_REMOVED_ACCOUNT = "Account is marked as removed, so it can't be edited";
    
    /**
     * Looks up partitions and account log entries by Long id; the partition find is the only call
     * in loadFunds that can raise its declared DBObjectNotFoundException.
     */
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;
    private IEntity<AcctLogEntryLocalHome, AcctLogEntryLocal, Long> accountLogEntryEntity = Entity.ACCOUNT_LOG_ENTRY;
    
    @In
    private TransactionManager transactionManager;
    
    @Override
    public PartitionFundCRUDItem prepareNewItem() {
        return new PartitionFundCRUDItem();
    }
    
    @Override
    public Long create(PartitionFundCRUDItem item) throws KnownException {
        try {
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                PartitionLocal partition = accountEntity.find(item.getPartitionId());
                // This is the same flag bit the contact item reports as a removed account; no
                // funds can be moved on such an account.
                if (FlagsUtil.isSet(partition.getFlags(), 5)) {
                    throw new KnownException(MSG_CANT_EDIT_REMOVED_ACCOUNT);
                }
                // Only CREDIT credits; any other action value, null included, takes the debit
                // branch.
                Long id = item.getAction() == TenantFundAction.CREDIT ?
                        partition.getAccount().credit(item.getAmount(), item.getComment(), "Admin") :
                        partition.getAccount().debit(item.getAmount(), item.getComment(), "Admin");
                t.commit();
                return id;
            }
        } catch (AccountException e) {
            // Account errors are rewrapped as KnownException with the same message, so callers
            // handle a single checked type.
            throw new KnownException(e.getMessage(), e);
        }
    }
    
    @Override
    public PartitionFundCRUDItem read(Long id) throws KnownException {
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            AcctLogEntryLocal local = accountLogEntryEntity.find(id);
            // An entry from any category other than "Admin" is reported as not found by its id, so
            // read never exposes other log entries.
            if (!"Admin".equals(local.getAcctLog().getCategory().getName())) {
                throw new DBObjectNotFoundByIdException(id, Entity.ACCOUNT_LOG_ENTRY);
            }
            PartitionFundCRUDItem item = new PartitionFundCRUDItem(local);
            t.commit();
            return item;
        }
    }
    
    @Override
    public PartitionFundCRUDItem update(PartitionFundCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public PartitionFundCRUDItem delete(Long id) throws KnownException {
        throw new UnsupportedOperationException();
    }
    
    public List<PartitionFundCRUDItem> loadFunds(Long partitionId) throws DBObjectNotFoundException {
        PartitionLocal partition = accountEntity.find(partitionId);
        List<PartitionFundCRUDItem> items = new ArrayList<>();
        for (AcctLogEntryValue value : getAcctLogEntries(partition)) {
            items.add(new PartitionFundCRUDItem(value, partition.getId()));
        }
        return items;
    }
    
    /**
     * Reads the Admin log's entries, passing 180 to findEntries; an account or finder failure is
     * logged and gives an empty list, so loadFunds shows no rows instead of failing.
     */
    private static Collection<AcctLogEntryValue> getAcctLogEntries(PartitionLocal partition) {
        try {
            AcctLog accountLog = partition.getAccount().getAcctLogForCategory("Admin", true);
            return accountLog.findEntries(180);
        } catch (AccountException | FinderException e) {
            LOG.error(e);
            return Collections.emptyList();
        }
    }
}
