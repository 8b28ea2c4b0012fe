/*
 * Builds the search-result column definitions for Verint environments in display order: id, name,
 * enabled flag, OTG ID and management URL.
 */
package com.syratec.sat.verintenv;

import com.syratec.sat.search.SearchColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

class VerintEnvColumns {

    private VerintEnvColumns() {
        // utility class
    }

    public static Collection<SearchColumn> createColumns() {
        final Collection<SearchColumn.SearchColumnBuilder> cols = new ArrayList<>();
        // Only the id column gets a width; the other columns leave it unset.
        cols.add(col().id("colId").title("Id").width("1"));
        cols.add(col().id("colName").title("Name"));
        cols.add(col().id("colEnabled").title("Ready to Use"));
        cols.add(col().id("colOtgId").title("OTG ID"));
        cols.add(col().id("colEmUrl").title("Enterprise Management URL"));

        final Collection<SearchColumn> columns = cols.stream()
                .map(SearchColumn.SearchColumnBuilder::build)
                .collect(Collectors.toList());
        // The path is set on each built column rather than on the builders, so every column shares
        // "/verint-env/columns".
        columns.forEach(column -> column.setPath("/verint-env/columns"));
        return columns;
    }

    private static SearchColumn.SearchColumnBuilder col() {
        return SearchColumn.builder();
    }
}
