/*
 * Loads a domain's purge-schedule CRUD items, optionally filtered by weekday and hour, through the
 * CRUD handler inside a transaction.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.datamodel.Transaction;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.domain.retention.purgeschedule.DayOfWeek;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDHandler;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDItem;

import java.util.Collection;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainPurgeScheduleSearcher")
@AutoCreate
public class DomainPurgeScheduleSearcher {

    @In private TransactionManager transactionManager;
    @In private DomainPurgeScheduleCRUDHandler domainPurgeScheduleCRUDHandler;

    public Collection<DomainPurgeScheduleCRUDItem> select(long domainId, DayOfWeek day, Integer hour) throws DBObjectNotFoundException {
        // try-with-resources always closes the joinable transaction. Commit happens only if the
        // handler returns, so on an exception it closes uncommitted.
        try (final Transaction tx = transactionManager.beginJoinableTransaction()) {
            // day and hour may be null and are passed through unchanged, as is
            // DBObjectNotFoundException.
            Collection<DomainPurgeScheduleCRUDItem> items = domainPurgeScheduleCRUDHandler.select(domainId, day, hour);
            tx.commit();
            return items;
        }
    }
}
