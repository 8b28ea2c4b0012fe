/*
 * Builds the fixed set of columns for the domain search table. Each column is described with a
 * builder in display order, then built and given the "/domain/columns" path. A new list is
 * returned on each call.
 */
package com.syratec.sat.domain;

import com.syratec.sat.search.SearchColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

public class DomainColumns {

    /**
     * The core-host column ids are package-visible constants, so other classes in this package can
     * refer to the same strings.
     */
    static final String COL_PDC_CORE_HOST = "colPdcCoreHost";
    static final String COL_BDC_CORE_HOST = "colBdcCoreHost";
    static final String COL_MIGRATE_TO_CORE_HOST = "colMigrateToCoreHost";

    /**
     * The private constructor leaves createColumns as the only way to use the class.
     */
    private DomainColumns() {}

    public static Collection<SearchColumn> createColumns() {
        // Builders are collected first so that every column is built and given its path in one
        // place at the end.
        Collection<SearchColumn.SearchColumnBuilder> cols = new ArrayList<>();

        // Width is passed as the string "1". Columns without a width call leave it at whatever the
        // builder sets by default.
        cols.add(col().id("colId").title("Id").width("1"));
        cols.add(col().id("colProvider").title("PDC Provider"));
        cols.add(col().id("colBdcProvider").title("BDC Provider"));
        cols.add(col().id("colDomainName").title("Domain Name"));
        cols.add(col().id("colAccountName").title("Account Name"));
        cols.add(col().id(COL_PDC_CORE_HOST).title("PDC Core Host").width("1"));
        cols.add(col().id(COL_BDC_CORE_HOST).title("BDC Core Host").width("1"));
        cols.add(col().id("colFreedomFarm").title("Freedom Farm"));
        // white-space: normal lets the data center text wrap, unlike the columns styled nowrap.
        cols.add(col().id("colCurrentDataCenter").title("Current DC").width("1").style("white-space: normal;"));
        cols.add(col().id(COL_MIGRATE_TO_CORE_HOST).title("Migrating to Host").width("1"));
        cols.add(col().id("colMigrationStatus").title("Migration Status").style("white-space: nowrap;"));
        cols.add(col().id("colLastActiveMigrationBatch").title("Last Active Migration Batch"));
        cols.add(col().id("colImmediateCustomer").title("Immediate").width("1").style("text-align: center;"));
        cols.add(col().id("colIAllTime").title("24x7").width("1").style("text-align: center;"));
        cols.add(col().id("colVpnCustomer").title("VPN").width("1").style("text-align: center;"));
        cols.add(col().id("colMplsCustomer").title("MPLS").width("1").style("text-align: center;"));
        cols.add(col().id("colSipTrunk").title("SIP trunk").width("1").style("text-align: center;"));
        cols.add(col().id("colPromptDelay").title("Prompt Delay (sec)").width("1"));
        cols.add(col().id("colRecordingDelay").title("Recording Delay (sec)").width("1"));
        cols.add(col().id("colGreetingDelay").title("Greeting  Delay (sec)").width("1"));
        cols.add(col().id("colCustomResDelay").title("Custom Res. Delay (sec)").width("1"));
        cols.add(col().id("colMainDBReplication").title("MainDB Replication Delay (sec)").width("1")
                .style("white-space: nowrap;"));
        cols.add(col().id("colCustomerDBReplication").title("CustomerDB Replication Delay (sec)").width("1")
                .style("white-space: nowrap;"));
        cols.add(col().id("colNotes").title("Notes"));

        // The ArrayList keeps insertion order, so columns appear in the order they are added
        // above.
        Collection<SearchColumn> columns = cols.stream().map(SearchColumn.SearchColumnBuilder::build)
                .collect(Collectors.toList());
        // The same path is set on every built column through its setter after build.
        columns.forEach(column -> column.setPath("/domain/columns"));
        return columns;
    }

    /**
     * Shorthand that keeps each column definition on one line.
     */
    private static SearchColumn.SearchColumnBuilder col() {
        return SearchColumn.builder();
    }
}
