/*
 * Builds the fixed column list of the geo redundancy domain table. createColumns fills
 * SearchColumn builders in display order, builds each one and stamps every column with the same
 * path, so the order of the add calls is the order in which the columns are shown. Only static
 * members exist, and the private constructor blocks instances.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.search.SearchColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The columns of the domain list of the Geo Redundancy panel.
 */
public class DomainSwitchoverColumns {

    private DomainSwitchoverColumns() {}

    public static Collection<SearchColumn> createColumns() {
        // Builders are gathered first so that the path can be set once on every built column at
        // the end.
        Collection<SearchColumn.SearchColumnBuilder> cols = new ArrayList<>();

        cols.add(col().id("colAccountName").title("Account Name"));
        // Columns given width "1" are narrow ones; columns with no width or style keep whatever
        // the builder leaves unset.
        cols.add(col().id("colPrimaryHost").title("PDC Core Host").width("1"));
        cols.add(col().id("colBackupHost").title("BDC Core Host").width("1"));
        cols.add(col().id("colFreedomFarm").title("Freedom Farm"));
        cols.add(col().id("colImmediateCustomer").title("Immediate").width("1").style("text-align: center;"));
        cols.add(col().id("colCurrentDataCenter").title("Current DC").width("1").style("white-space: normal;"));
        cols.add(col().id("colSwitchoverState").title("Switchover State").style("white-space: nowrap;"));
        cols.add(col().id("colSwitchoverStartTime").title("Switchover Start Time").width("1"));
        cols.add(col().id("colSwitchoverTimeout").title("Switchover Timeout (sec)").width("1"));
        cols.add(col().id("colMgrState").title("MGR State").style("white-space: nowrap;"));
        cols.add(col().id("colMgrDetails").title("MGR Details"));
        cols.add(col().id("colSccState").title("SCC"));
        cols.add(col().id("colPromptDelay").title("Prompt Delay (sec)").width("1"));
        cols.add(col().id("colRecordingDelay").title("Recording Delay (sec)").width("1"));
        cols.add(col().id("colGreetingDelay").title("Greeting  Delay (sec)").width("1"));
        cols.add(col().id("colCustomResDelay").title("Custom Res. Delay (sec)").width("1"));
        // The two replication columns also forbid wrapping through their style.
        cols.add(col().id("colMainDBReplication").title("MainDB Replication Delay (sec)").width("1")
                .style("white-space: nowrap;"));
        cols.add(col().id("colCustomerDBReplication").title("CustomerDB Replication Delay (sec)").width("1")
                .style("white-space: nowrap;"));

        // The stream keeps encounter order, so the built columns stay in the order they were
        // added.
        Collection<SearchColumn> columns = cols.stream().map(SearchColumn.SearchColumnBuilder::build)
                .collect(Collectors.toList());
        // Setting the path after build means a column added above needs no path of its own.
        columns.forEach(column -> column.setPath("/domainswitchover/columns"));
        return columns;
    }

    /**
     * Returns a fresh builder for each column, so no settings carry over from one column to the
     * next.
     */
    private static SearchColumn.SearchColumnBuilder col() {
        return SearchColumn.builder();
    }
}
