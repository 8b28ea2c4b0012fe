/*
 * Writes one operation log entry with a unique object name through SeamUtils.logOperation. It then
 * searches the Operations log in a browser for that object, presses the first row's operation
 * link, and expects the operation info page to show both the object and the description.
 */
package com.syratec.sat.logging.operations;

import static org.junit.Assert.assertTrue;

import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.sat.Browser;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.seam.SeamUtils;

import org.junit.Test;

/** The operation page, opened with its id from its row in the Operations log (f:viewParam, f:viewAction). */
public class OperationLogInfoPageTest {

    @Test
    public void anOperationOpensFromItsRow() {
        String object = "opi" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> SeamUtils.logOperation(ModuleAction.BOARD_COMPONENT_REASSIGN_CHANNELS, ResultStatus.SUCCESS,
                "reassigned", object, null, null));
        }
        try (Browser browser = Browser.admin()) {
            browser.open("/logging/operations/operationsLogging.jsf").fill("search:objectName", object).press("search:search");
            // Row 0 is the only match, because the object name is unique to this run.
            browser.press("result:table:0:operation");
            assertTrue(browser.path(), browser.path().endsWith("/logging/operations/operationLogInfo.jsf"));
            assertTrue(browser.text(), browser.text().contains(object));
            assertTrue(browser.text(), browser.text().contains("reassigned"));
        }
    }
}
