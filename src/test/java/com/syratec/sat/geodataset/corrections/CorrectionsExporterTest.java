package com.syratec.sat.geodataset.corrections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.geodataset.DatasetDownloadItem;
import com.syratec.sat.geodataset.ExportGeoDatasetAction;
import com.syratec.sat.geodataset.phoneregion.PhoneRegionCorrCRUD;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.faces.context.FacesContext;

import org.junit.Test;

/** All geo corrections exported for download (correctionsExporter), issue 11. */
public class CorrectionsExporterTest {

    @Test
    public void exportHoldsTheCorrections() throws Exception {
        String phone = String.format("+1%06d", System.nanoTime() % 1000000);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((PhoneRegionCorrCRUD) page.component("phoneRegionCorrCRUD")).beginCreation());
            Object id = page.request(() -> {
                PhoneRegionCorrCRUD corrections = page.component("phoneRegionCorrCRUD");
                corrections.getNewItem().setName(phone);
                corrections.getNewItem().setRegion("NY");
                page.submit(corrections.getNewItem(), corrections::create);
                return corrections.getLastCreatedItemId();
            });
            try {
                page.request(() -> ((CorrectionsExporter) page.component("correctionsExporter")).export());
                for (int i = 0; i < 100 && page.request(() -> export(page).isWaitingForResult()); i++) {
                    Thread.sleep(100);
                }
                String exported = page.request(() -> {
                    DatasetDownloadItem item = export(page).getDownloadItems().get(0);
                    export(page).download(item);
                    assertTrue(FacesContext.getCurrentInstance().getResponseComplete());
                    return new String(Files.readAllBytes(item.getFile().toPath()), StandardCharsets.UTF_8);
                });
                assertEquals("[]", page.messages().toString());
                assertTrue(exported, exported.contains("\t" + phone + "\tNY\t"));
            } finally {
                page.request(() ->
                    ((PhoneRegionCorrCRUD) page.component("phoneRegionCorrCRUD")).remove(String.valueOf(id)));
            }
        }
    }

    private static ExportGeoDatasetAction<?> export(ScreenPage page) {
        CorrectionsExporter exporter = page.component("correctionsExporter");
        return (ExportGeoDatasetAction<?>) exporter.getActionHandler();
    }
}
