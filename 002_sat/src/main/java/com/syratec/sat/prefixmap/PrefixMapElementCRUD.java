/*
 * Edits the entries of one prefix map through a ChangeLogList shared with the map item being
 * edited. Adds, edits and removals go through SubItemsCRUDHandler, with Producer supplying blank
 * entries, clones, duplicate detection by prefix and sort order. Nothing is written to the store
 * here; the parent's save replays the log. Export streams the original entries as CSV inside a zip
 * download, and import reads an uploaded CSV and merges its rows into the log, matching on prefix.
 */
package com.syratec.sat.prefixmap;

import com.syratec.csv.CSVExporter;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.db.CSVParser;
import com.syratec.inf.acct.PrefixMapUtils;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IdFactory;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.SubItemsCRUDHandler;
import com.syratec.sat.crud.SubItemsPermissionsFactory;
import com.syratec.sat.csv.CSVtoDBImporter;
import com.syratec.sat.csv.LocalHomeWrapper;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Level;
import org.richfaces.model.UploadItem;

final public class PrefixMapElementCRUD extends CRUDBeanLongKey<PrefixMapElementItem, PrefixMapElementItem, PrefixMapElementItem> {

    private static final Logger LOG = new Logger(PrefixMapElementCRUD.class);

    /**
     * Message sink for user feedback; passed in through the constructor so tests can supply their
     * own.
     */
    private IFacesMessages jsfMessages;

    @Getter
    private long page;
    /**
     * The parent item's list object; null when the editor was built with no item open.
     */
    private ChangeLogList<PrefixMapElementItem> items;

    @Getter
    @Setter
    private List<UploadItem> uploadData = new ArrayList<>();

    public PrefixMapElementCRUD(final boolean isCreate, final ChangeLogList<PrefixMapElementItem> items) {
        // The production path fetches the jsfMessages component from Seam.
        this(isCreate, items, (IFacesMessages) SeamUtils.getComponent("jsfMessages"));
    }

    @VisibleForTesting
    PrefixMapElementCRUD(
            final boolean isCreate, final ChangeLogList<PrefixMapElementItem> items, final IFacesMessages jsfMessages) {
        // No searcher or search item is given; the entry list comes from the sub-items handler
        // over items.
        super(null,
            null,
            SubItemsCRUDHandler.create(items, new Producer()),
            SubItemsPermissionsFactory.create(isCreate, SatPermissionTarget.PREFIX_MAP),
            new CRUDBean.UIIds("mpEditPrefixMapItem", "createPrefixMapItem"));

        this.items = items;
        this.jsfMessages = jsfMessages;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void export() {
        LOG.entering(Level.INFO, "export");

        try {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();

            response.setContentType("application/zip");
            // The download always carries the same file name.
            response.addHeader("Content-disposition", "attachment; filename=\"prefix_map.zip\"");

            // Resources close in reverse order: the writer flushes into the zip stream, the zip
            // stream finishes, then the servlet stream closes.
            try (final ServletOutputStream os = response.getOutputStream();
                 final ZipOutputStream outputStream = new ZipOutputStream(os);
                 final PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"))) {

                // A single zip entry receives all the CSV text written through the writer.
                outputStream.putNextEntry(new ZipEntry("prefix_map.csv"));

                // Converts the entries of the list's original part into PrefixMapUtils items for
                // the exporter.
                final List<PrefixMapUtils.PrefixMapItem> items = this.items.getOriginal().stream()
                        .map(item -> new PrefixMapUtils.PrefixMapItem(item.getPrefix(), item.getRate()))
                        .collect(Collectors.toList());

                CSVExportHandler<PrefixMapUtils.PrefixMapItem> exporter = new SimpleCSVExportHandler(
                        items.iterator(),
                        (FieldValueGetter[]) (Object) PrefixMapValueHandlers.FIELD_VALUE_HANDLERS,
                        writer);

                CSVExporter.doExport(exporter, PrefixMapValueHandlers.createCSVParser());
            }

            // Stops JSF from rendering a page, since the response body is already written.
            facesContext.responseComplete();
            LOG.info("export is completed");

        } catch (Exception e) {
            LOG.error(e);
            // Any failure is logged and shown to the user as an error message.
            this.jsfMessages.addError(e);
        }
    }

    public void doImport() {
        LOG.entering(Level.INFO, "doImport");

        try {
            // Only the first upload is used. The list is cleared before processing, so a failed
            // import does not leave the file for the next attempt; an empty list throws here and
            // is reported below.
            UploadItem item = this.uploadData.get(0);
            this.uploadData.clear();

            try (final InputStream in = new FileInputStream(item.getFile())) {

                final CSVtoDBImporter<PrefixMapUtils.PrefixMapItem, PrefixMapUtils.PrefixMapItem> importer = new CSVtoDBImporter<>();
                // The wrapper gives the importer a prefix-keyed view of the current entries,
                // through which rows are looked up, updated or created.
                final String resultMsg = importer.doImportEx(
                        in,
                        PrefixMapValueHandlers.FIELD_VALUE_HANDLERS,
                        PrefixMapUtils.PrefixMapItem::new,
                        new PrefixMapLocalHomeWrapper(items),
                        new CSVParser());

                // Re-sorts the original part by prefix after the import.
                this.items.getOriginal().sort((it1, it2) -> it1.getPrefix().compareTo(it2.getPrefix()));
                this.jsfMessages.addInfo(resultMsg);
            }

        } catch (Exception e) {
            LOG.error(e);
            this.jsfMessages.addError(e);
        }
    }

    // **************************************************************************************
    // Private
    // **************************************************************************************

    private static final class PrefixMapLocalHomeWrapper implements LocalHomeWrapper<PrefixMapUtils.PrefixMapItem, PrefixMapUtils.PrefixMapItem> {

        private final ChangeLogList<PrefixMapElementItem> items;
        /**
         * Indexes the original entries by prefix, built once per import; Collectors.toMap throws
         * IllegalStateException if two originals share a prefix.
         */
        private final Map<String, PrefixMapElementItem> map;

        public PrefixMapLocalHomeWrapper(ChangeLogList<PrefixMapElementItem> items) {
            this.items = items;
            this.map = items.getOriginal().stream().collect(Collectors.toMap(PrefixMapElementItem::getPrefix, Function.identity()));
        }

        @Override
        public PrefixMapUtils.PrefixMapItem create(final PrefixMapUtils.PrefixMapItem item) {
            // A new row becomes an added entry with a negative id, using the row's minute rate.
            this.items.add(new PrefixMapElementItem(IdFactory.generateNegativeId(), item.getPrefix(), item.getMinuteRate()));
            return item;
        }

        @Override
        public PrefixMapUtils.PrefixMapItem findByUniqueFields(final PrefixMapUtils.PrefixMapItem item) throws FinderException {
            final String prefix = item.getPrefix();
            if (prefix == null) {
                // A row with no prefix is treated as not found.
                throw new ObjectNotFoundException();
            }

            PrefixMapElementItem producerItem = this.map.get(prefix);
            if (producerItem == null) {
                throw new ObjectNotFoundException();
            }

            // Returns a copy as a PrefixMapItem; the importer later passes it to update as local.
            return new PrefixMapUtils.PrefixMapItem(producerItem.getPrefix(), producerItem.getRate());
        }

        @Override
        public boolean update(final PrefixMapUtils.PrefixMapItem local, final PrefixMapUtils.PrefixMapItem item) {
            boolean isUpdate = false;

            final PrefixMapElementItem updatedItem = this.map.get(local.getPrefix());

            // Exact double comparison: 0.05 against 0.05 changes nothing and returns false. A
            // different rate is written into the existing element and recorded as an update in the
            // log.
            if (updatedItem.getRate() != item.getMinuteRate()) {
                updatedItem.setRate(item.getMinuteRate());
                isUpdate = true;

                this.items.update(updatedItem);
            }

            return isUpdate;
        }

    }

    private static final class Producer implements SubItemsCRUDHandler.ItemProducer<PrefixMapElementItem> {

        @Override
        public PrefixMapElementItem clone(final PrefixMapElementItem item) {
            return item.clone();
        }

        @Override
        public PrefixMapElementItem create(final Long id) {
            // A blank entry has a null prefix and a rate of 0.
            return new PrefixMapElementItem(id, null, 0);
        }

        @Override
        public boolean areDuplicates(final PrefixMapElementItem item1, final PrefixMapElementItem item2) {
            // Objects.equals is used, so two null prefixes also count as duplicates.
            return Objects.equals(item1.getPrefix(), item2.getPrefix());
        }

        @Override
        public void updateLookupFields(final PrefixMapElementItem item) throws DBObjectNotFoundException {
        }

        @Override
        public void sort(final List<PrefixMapElementItem> item) {
            // Same order as the item loader: String.compareTo on prefix.
            item.sort((it1, it2) -> it1.getPrefix().compareTo(it2.getPrefix()));
        }

        @Override
        public String getObjectType() {
            return "Prefix Map Item";
        }

    }

}
