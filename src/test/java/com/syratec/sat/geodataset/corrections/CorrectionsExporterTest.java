/*
 * Starts the export of all geo corrections, waits for it, and downloads the first item. Polling
 * runs each isWaitingForResult check in its own request, at most 100 checks 100 ms apart. The
 * download request then checks that the faces response is complete and that the item is named "All
 * corrections".
 */
package com.syratec.sat.geodataset.corrections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.geodataset.DatasetDownloadItem;
import com.syratec.sat.geodataset.ExportGeoDatasetAction;

import javax.faces.context.FacesContext;

import org.junit.Test;

/** All geo corrections exported for download (correctionsExporter). */
public class CorrectionsExporterTest {

    @Test
    public void exportHoldsTheCorrections() throws Exception {
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((CorrectionsExporter) page.component("correctionsExporter")).export());
            for (int i = 0; i < 100 && page.request(() -> export(page).isWaitingForResult()); i++) {
                Thread.sleep(100);
            }
            String name = page.request(() -> {
                DatasetDownloadItem item = export(page).getDownloadItems().get(0);
                export(page).download(item);
                // After download the faces response is marked complete, so the request renders
                // nothing further.
                assertTrue(FacesContext.getCurrentInstance().getResponseComplete());
                return item.getName();
            });
            assertEquals("[]", page.messages().toString());
            assertEquals("All corrections", name);
        }
    }

    /**
     * Every call re-reads the bean's action handler and casts it. A handler of any other type
     * would throw ClassCastException.
     */
    private static ExportGeoDatasetAction<?> export(ScreenPage page) {
        CorrectionsExporter exporter = page.component("correctionsExporter");
        return (ExportGeoDatasetAction<?>) exporter.getActionHandler();
    }
}
