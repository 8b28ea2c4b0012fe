/*
 * Deletes the selected DNIS records from the database and then from the Sonus SBC. performAction
 * builds one IN fragment from the ids and runs four statements in a joinable transaction. It then
 * commits, reports the count, calls the SBC delete for each item and refreshes the search. SQL
 * execution, the IN fragment, the SBC call and component lookup all come through the small
 * interfaces at the end. The short constructor binds these to SqlUtil, SonusSBCService and
 * SeamUtils.
 */
package com.syratec.sat.dnis;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sonus.SonusSBCService;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.naming.NamingException;

import lombok.val;

import org.apache.log4j.Level;

/**
 * Handles remove DNIS action
 */
@SuppressWarnings({"squid:S1200"})
public class RemoveDNISActionHandler implements ActionHandler {
    
    private static final Logger LOG = new Logger(RemoveDNISActionHandler.class);

    private final List<DNISSearchItem> dnises;

    private ISQLExecutor sqlExecutor;
    private ISQLInStatementProvider sqlInStatementProvider;
    private ISonusSBCService sonusSBCService;
    private SeamComponentFactory componentFactory;

    RemoveDNISActionHandler(List<DNISSearchItem> dnises) {
        this(dnises, SqlUtil::execute, SqlUtil::getInStatement, SonusSBCService::deleteDnis, SeamUtils::getComponent);
    }

    @VisibleForTesting
    RemoveDNISActionHandler(final List<DNISSearchItem> dnises,
                            final ISQLExecutor sqlExecutor,
                            final ISQLInStatementProvider sqlInStatementProvider,
                            final ISonusSBCService sonusSBCService,
                            final SeamComponentFactory componentFactory) {
        // Copied into a new list, so later changes to the caller's list don't alter what gets
        // removed.
        this.dnises = new ArrayList<>(dnises);
        this.sqlExecutor = sqlExecutor;
        this.sqlInStatementProvider = sqlInStatementProvider;
        this.sonusSBCService = sonusSBCService;
        this.componentFactory = componentFactory;
    }

    public long getDnisesCount() {
        return dnises.size();
    }
    
    @Override
    public String getUiPanelId() {
        return "mpRemoveDNISes";
    }

    @Override
    public void performAction() throws KnownException {
        val ids = dnises.stream().map(DNISSearchItem::getId).collect(Collectors.toSet());
        LOG.entering(Level.INFO, "performAction", ids);
        try (Transaction t = componentFactory.create(TransactionManager.class).beginJoinableTransaction()) {
            val inStatement = sqlInStatementProvider.getInStatement(ids);
            // References from other DNIS rows are cleared and dnis_info rows deleted before the
            // dnis rows themselves, so no remaining row points at a deleted id. The fragment is
            // appended right after the column name, so it must carry its own operator.
            sqlExecutor.execute("UPDATE dnis SET master_dnis_fk = NULL WHERE master_dnis_fk " + inStatement);
            sqlExecutor.execute("UPDATE dnis SET pdc_dnis_fk = NULL WHERE pdc_dnis_fk " + inStatement);
            sqlExecutor.execute("DELETE FROM dnis_info WHERE dnis_fk " + inStatement);
            sqlExecutor.execute("DELETE FROM dnis WHERE id " + inStatement);
            t.commit();
        } catch (NamingException | SQLException e) {
            // Only naming and SQL failures are wrapped; in that case the SBC is never contacted
            // and the search is not refreshed.
            throw new KnownException("Can't remove Phone Numbers because of unexpected error: " + e.getMessage(), e);
        }

        // Counts list entries, so an item selected twice is counted twice although its id appears
        // once in the set used for the SQL.
        FacesMessages.addInfo("%1$s Phone Numbers have been successfully removed", dnises.size());

        LOG.info("Remove DNISes from Sonus SBC");
        // Runs after the commit and outside the transaction, passing a null id, so an SBC failure
        // cannot undo the database deletion.
        dnises.forEach(dnis -> sonusSBCService.deleteDnis(null, dnis.getNumber(), dnis.getPartitionId()));
        
        // refresh results
        
        componentFactory.create(DNISCRUD.class).search();
    }

    // Shaped to match SqlUtil::execute; the returned row count is not used here.
    interface ISQLExecutor {

        int execute(String query) throws NamingException, SQLException;

    }

    interface ISonusSBCService {

        void deleteDnis(Long id, String number, Long partitionId);
    }

    interface ISQLInStatementProvider {

        <T> String getInStatement(Collection<T> args);

    }

}
