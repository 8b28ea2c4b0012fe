package com.syratec.sat.geodataset;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Platform;
import com.syratec.sat.seam.Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;
import org.richfaces.model.UploadItem;

/** A geo dataset imported from a zip, filled by the geo data service, then exported from its screen (issue 6). */
public class GeoDatasetCRUDTest {

    @Test
    public void exportedDatasetHoldsTheImportedMappings() throws Exception {
        String name = "geo" + System.nanoTime();
        File zip = File.createTempFile(name, ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("phone.csv"));
            out.write("phone,region\n1408,CA\n".getBytes(StandardCharsets.US_ASCII));
        }
        Platform.beginSignedInRequest();
        try {
            GeoDatasetCRUD screen = (GeoDatasetCRUD) Component.getInstance("geoDatasetCRUD");
            screen.beginCreation();
            screen.setUploadData(new ArrayList<>(Collections.singletonList(new UploadItem("geo.zip", (int) zip.length(), "application/zip", zip))));
            screen.fileUploaded();
            screen.getNewItem().setName(name);
            screen.create();

            screen.getSearchCriteria().setName(name);
            GeoDatasetSearchItem dataset = null;
            for (int i = 0; i < 100 && (dataset == null || !dataset.getReady()); i++) {
                Thread.sleep(100);
                screen.search();
                dataset = screen.getSearchResult().getItems().iterator().next();
            }
            ((Selector<Long>) Component.getInstance("selector")).setSelected(Collections.singleton(dataset.getId()));
            screen.setAction(GeoDatasetAction.EXPORT);
            screen.performAction();
            ExportGeoDatasetAction<?> export = (ExportGeoDatasetAction<?>) screen.getActionHandler();
            for (int i = 0; i < 100 && export.isWaitingForResult(); i++) {
                Thread.sleep(100);
            }
            String exported = new String(Files.readAllBytes(export.getDownloadItems().get(0).getFile().toPath()), StandardCharsets.UTF_8);
            assertTrue(exported, exported.contains("Phone => Region\t1408\tCA"));
        } finally {
            Lifecycle.endRequest();
        }
    }
}
