/*
 * Logs three operations whose object names share a unique prefix and end in b, c and a, then
 * searches logOperations for that prefix with two rows per page. The page helper sets the current
 * page, the sort and the range on the result model, and reduces each row to its last letter. As a
 * result, page 1 reads 3: [c, b] and page 2 reads 3: [a].
 */
package com.syratec.sat.logging.operations;

import static org.junit.Assert.assertEquals;

import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.seam.SeamUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** A search-only screen: the Operations Log (logOperations), paged and sorted as its table asks. */
public class OperationsLoggingTest {

    @Test
    public void searchPagesAndSorts() {
        String prefix = "op" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                for (String object : new String[]{"b", "c", "a"}) {
                    SeamUtils.logOperation(ModuleAction.BOARD_COMPONENT_REASSIGN_CHANNELS, ResultStatus.SUCCESS,
                        "done", prefix + object, null, null);
                }
            });
            page.request(() -> {
                OperationsLogging log = page.component("logOperations");
                log.getSearchCriteria().setObjectName(prefix + "%");
                // Three matches at two rows per page make two pages.
                log.setRowsPerPage(2);
                log.search();
            });
            assertEquals("3: [c, b]", page(page, 1));
            assertEquals("3: [a]", page(page, 2));
        }
    }

    /** one page of the table, sorted by object name descending: the row count and the rows' objects */
    private static String page(ScreenPage page, int number) {
        return page.request(() -> {
            OperationsLogging log = page.component("logOperations");
            log.setCurrentPage(number);
            AdvancedDataModel<OperationLogInfoData, Long> table = log.getSearchResult();
            table.setSortFields(Collections.singletonList(new AdvancedDataModel.SortField("objectName", false)));
            // The range starts at (number - 1) * rowsPerPage, so page 1 starts at 0, page 2 starts
            // at 2, and each page takes up to 2 rows.
            table.setRange((number - 1) * log.getRowsPerPage(), log.getRowsPerPage());
            List<String> rows = table.getItems().stream()
                .map(row -> row.getObjectName().substring(row.getObjectName().length() - 1)).collect(Collectors.toList());
            // getRowCount is the total match count, 3 on every page, not the number of rows on the
            // current page.
            return table.getRowCount() + ": " + rows;
        });
    }
}
