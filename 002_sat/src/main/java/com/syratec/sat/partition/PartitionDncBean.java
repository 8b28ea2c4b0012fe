/*
 * Exports a partition's DNC number table as a zipped CSV download and imports uploaded CSV rows
 * into that table. Export walks the table through PagedIterator, which fetches fixed-size pages
 * keyed by the last number seen, and streams each entry through the CSV exporter. Import parses
 * rows into NumberEntryValue objects and hands each to a DncImporter. DncImporter checks the
 * number against the account's number format, buffers the valid rows and writes them in batches.
 * It brackets each write with start and stop data-modification notifications. Results and failures
 * are reported through JSF messages fetched on demand from the supplier.
 */
package com.syratec.sat.partition;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.csv.CSVException;
import com.syratec.csv.CSVExporter;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.csv.SimpleCSVImportHandler;
import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.CSVImportHandler;
import com.syratec.csv.interfaces.CSVImportParser;
import com.syratec.inf.dc.DCClient;
import com.syratec.inf.dc.DNCResource;
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NumberEntryValue;
import com.syratec.inf.interfaces.NumberTable;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ejb.FinderException;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.richfaces.model.UploadItem;

public final class PartitionDncBean {

    private static final Logger LOG = new Logger(PartitionDncBean.class);

    private static final String MSG_ACCOUNT_DNC_TABLE_ACCESS_ERROR = "DNC table access failure for Account %1$s. %2$s";
    private static final String MSG_ACCOUNT_DNC_IMPORT_SUCCESS = "%1$d DNC numbers have been imported. %2$d invalid DNC numbers have been skipped.";

    /**
     * Static and non-final so setVccConfig can replace it for every instance; page sizes are read
     * from it on each export and import call.
     */
    private static VccConfig VCC_CONFIG = new VccConfig(PartitionDncBean.class.getName());
    private static final int DEF_EXPORT_PAGE_SIZE = 500_000;
    private static final int DEF_IMOPRT_PAGE_SIZE = 20_000;

    private final PartitionLocal partition;
    private List<UploadItem> uploadData = new ArrayList<>();
    /**
     * These three fields default to the real upload stream, CSV parser and DCClient notification;
     * the protected setters replace them, which lets importDnc run without an upload or the
     * notification service.
     */
    private InputStreamProvider inputStreamProvider = new InputStreamProvider();
    private ICSVImporter csvImporter = CSVImporter::doImport;
    private DataModificationNotifier dataModificationNotifier = this::notifyDataModification;
    /**
     * Resolved each time a message is added, so the public constructor looks up the Seam
     * "jsfMessages" component only when a message is actually reported.
     */
    private final Supplier<IFacesMessages> jsfMessages;
    private DncImporterFactory dncImporterFactory;

    public PartitionDncBean(PartitionLocal partition) {
        this(partition, () -> (IFacesMessages)SeamUtils.getComponent("jsfMessages"), DncImporter::new);
    }

    @VisibleForTesting
    PartitionDncBean(PartitionLocal partition,
                     Supplier<IFacesMessages> jsfMessages,
                     DncImporterFactory dncImporterFactory) {
        this.partition = partition;
        this.jsfMessages = jsfMessages;
        this.dncImporterFactory = dncImporterFactory;
    }

    public List<UploadItem> getUploadData() {
        return uploadData;
    }

    public void setUploadData(List<UploadItem> uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * Writes the whole DNC table as one CSV entry named account_dnc.csv inside a zip sent as an
     * attachment, then marks the JSF response complete so no page is rendered after the raw
     * output. Any failure, including one thrown from inside the page iterator, is logged and shown
     * as an error message.
     */
    public void exportDnc() {
        LOG.entering(Level.INFO, "exportDnc");

        try {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletResponse response = (HttpServletResponse)facesContext.getExternalContext().getResponse();
            response.setContentType("application/zip");
            response.addHeader("Content-disposition", "attachment; filename=\"account_dnc.zip\"");
            // Resources close innermost first: the writer flushes its buffered text into the zip
            // entry, the zip stream then writes its closing directory, and only then is the
            // servlet stream closed; responseComplete runs after all three.
            try (ServletOutputStream os = response.getOutputStream()) {
                try (ZipOutputStream outputStream = new ZipOutputStream(os)) {
                    try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"))) {
                        outputStream.putNextEntry(new ZipEntry("account_dnc.csv"));
                        Iterator<NumberEntryValue> iterator = new PagedIterator(
                                partition.getDNCTable(false),
                                VCC_CONFIG.getIntProperty("export.pageSize", DEF_EXPORT_PAGE_SIZE));
                        CSVExportHandler<NumberEntryValue> handler = new SimpleCSVExportHandler<>(
                            iterator,
                            AccountDNCValueHandlers.FIELDS_VALUE_HANDLERS,
                            writer);
                        LOG.info("send result to client");
                        CSVExporter.doExport(handler, AccountDNCValueHandlers.createCSVExportParser());
                    }
                }
            }
            LOG.info("completing");
            facesContext.responseComplete();

            LOG.info("export is completed");
        } catch (Exception e) {
            LOG.error(e);
            jsfMessages.get().addError(e);
        }
    }

    /**
     * Streams the uploaded CSV through the parser, passes each parsed row to the DncImporter, then
     * flushes whatever is still buffered and reports the added and skipped counts. For example,
     * with a page size of 20,000 and 45,000 valid rows, batches are written at the 20,000th and
     * 40,000th rows and the last 5,000 by the final flushRecords call.
     */
    public void importDnc() {
        LOG.entering(Level.INFO, "importDnc");
        try (final InputStream in = this.inputStreamProvider.getInputStream(this.uploadData)) {

            // Created inside the try so a RuntimeException from its constructor, which wraps a DNC
            // table lookup failure, is reported by the last catch.
            DncImporter dncImporter = this.dncImporterFactory.create(
                    this.partition,
                    VCC_CONFIG.getIntProperty("import.pageSize", DEF_IMOPRT_PAGE_SIZE),
                    this.dataModificationNotifier);

            CSVImportHandler<NumberEntryValue> handler = new SimpleCSVImportHandler<>(
                    in,
                    AccountDNCValueHandlers.FIELDS_VALUE_HANDLERS,
                    NumberEntryValue::new,
                    dncImporter::importDncRecord
            );
            this.csvImporter.doImport(handler, AccountDNCValueHandlers.createCSVImportParser());

            // Required because importDncRecord writes only full pages; without it the final
            // partial page would never be written or counted.
            dncImporter.flushRecords();
            dncImporter.logInvalidPhoneNumbers();
            this.jsfMessages.get().addInfo(
                    MSG_ACCOUNT_DNC_IMPORT_SUCCESS,
                    dncImporter.getAddedRecordsCount(),
                    dncImporter.getInvalidRecordsCount()
            );
        } catch (IOException e) {
            // Failures reading or closing the upload stream get a generic prefixed message; parse,
            // known and runtime failures are passed whole to addError.
            LOG.error(e);
            this.jsfMessages.get().addError("Internal error: " + e.getMessage());
        } catch (CSVException | KnownException | RuntimeException e) {
            LOG.error(e);
            this.jsfMessages.get().addError(e);
        }
    }

    protected void setInputStreamProvider(InputStreamProvider inputStreamProvider) {
        this.inputStreamProvider = inputStreamProvider;
    }

    protected void setCsvImporter(ICSVImporter csvImporter) {
        this.csvImporter = csvImporter;
    }

    protected void setDataModificationNotifier(DataModificationNotifier notifier) {
        this.dataModificationNotifier = notifier;
    }

    protected static void setVccConfig(VccConfig vccConfig) {

        VCC_CONFIG = vccConfig;
    }

    /**
     * Substitution points: ICSVImporter matches CSVImporter.doImport, DncImporterFactory matches
     * DncImporter's public constructor, and PhoneNumberValidator matches PhoneUtils.Dnis.isValid.
     */
    interface ICSVImporter {
        void doImport(CSVImportHandler<?> handler, CSVImportParser parser) throws CSVException;

    }

    interface DncImporterFactory {
        DncImporter create(PartitionLocal partition, long pageSize, DataModificationNotifier notifier);
    }

    interface PhoneNumberValidator {
        boolean isValid(String phoneNumber, PhoneUtils.NumberFormat numberFormat);
    }

    /**
     * Importer saves lines content in database in optimal groups.
     * Lines are buffered and stored in memory and saved in batch.
     */
    static class DncImporter {

        /**
         * Buffer size that triggers a write; with a value of one or less every valid row flushes
         * at once, since size >= pageSize already holds after the first add.
         */
        private final long pageSize;
        private final PhoneUtils.NumberFormat numberFormat;
        private final String accountName;
        private final NumberTable dncTable;
        private final DataModificationNotifier notifier;
        /**
         * Pending valid rows; replaced by a new list after every flush attempt, successful or not.
         */
        private Collection<NumberEntryValue> records = new ArrayList<>();
        /**
         * Keeps at most 100 invalid numbers for the debug log, while invalidRecordsCount counts
         * all of them.
         */
        private Collection<String> invalidNumbers = new ArrayList<>();
        private long addedRecordsCount;
        private long invalidRecordsCount;
        private PhoneNumberValidator validator;

        public DncImporter(PartitionLocal local, long pageSize, DataModificationNotifier notifier) {

            this(local, pageSize, notifier, PhoneUtils.Dnis::isValid);
        }


        @VisibleForTesting
        DncImporter(PartitionLocal local,
                    long pageSize,
                    DataModificationNotifier notifier,
                    PhoneNumberValidator validator) {
            this.pageSize = pageSize;
            // Account name, number format and DNC table are resolved once here; InfException is
            // rethrown unchecked because the factory's create signature declares no checked
            // exceptions.
            this.accountName = local.getName();
            this.numberFormat = local.getAccount().getExtents().getNumberFormat();
            try {
                this.dncTable = local.getDNCTable(false);

            } catch (InfException e) {

                throw new RuntimeException(e);
            }
            this.notifier = notifier;
            this.validator = validator;
        }

        public long getAddedRecordsCount() {

            return this.addedRecordsCount;
        }


        public long getInvalidRecordsCount() {

            return invalidRecordsCount;
        }

        /**
         * Valid numbers are buffered and flushed when the buffer reaches pageSize; invalid ones
         * are only counted and, for the first 100, remembered.
         */
        public void importDncRecord(NumberEntryValue value) throws CSVException {
            if (this.validator.isValid(value.getNumber(), this.numberFormat)) {
                this.records.add(value);
                if (this.records.size() >= this.pageSize) {
                    this.flushRecords();
                }
            } else {
                final int maxLoggedInvalidRecords = 100;
                if (invalidNumbers.size() < maxLoggedInvalidRecords) {
                    invalidNumbers.add(value.getNumber());
                }
                this.invalidRecordsCount++;
            }

        }

        /**
         * Returns at once on an empty buffer, so calling it after an exact multiple of pageSize
         * sends no notifications. Otherwise it sends a start notification with a ttl of 30000,
         * writes the batch with addAll, and adds addAll's returned count, not the buffer size, to
         * addedRecordsCount.
         */
        public void flushRecords() throws CSVException {
            LOG.debug("flushRecords(): records=" + this.records.size());
            if (this.records.isEmpty()) {
                return;
            }
            this.notifier.notiy(30000L, DCClient.NotificationType.SYNC_NOTIFICATION_START);
            try {
                int rc = this.dncTable.addAll(records, this.numberFormat);
                this.addedRecordsCount += rc;
                LOG.debug("addedRecordsCount = " + this.addedRecordsCount);
            } catch(Exception e) {
                throw new CSVException(String.format(MSG_ACCOUNT_DNC_TABLE_ACCESS_ERROR, this.accountName, e), e);
            } finally {
                // The buffer is cleared even when addAll fails, and the stop notification is
                // always attempted; a failure to send it is only logged, so it neither replaces
                // the addAll exception nor turns a successful write into an error.
                this.records = new ArrayList<>();
                try {
                    this.notifier.notiy(0, DCClient.NotificationType.SYNC_NOTIFICATION_STOP);
                } catch (CSVException e) {
                    LOG.error(e);
                }
            }
        }

        public void logInvalidPhoneNumbers() {

            LOG.debug("Invalid phone numbers: " + StrUtils.join(this.invalidNumbers, ","));
        }

        @VisibleForTesting
        Collection<NumberEntryValue> getRecords() {
            return records;
        }

        @VisibleForTesting
        Collection<String> getInvalidNumbers() {
            return invalidNumbers;
        }
    }

    /**
     * Adapts DCClient.notifyDataModification to DataModificationNotifier for this partition's id
     * and the DNC resource list, wrapping any failure in a CSVException to fit the interface's
     * throws clause.
     */
    private void notifyDataModification(long ttl, DCClient.NotificationType notificationType) throws CSVException {
        try {
            DCClient.notifyDataModification(
                    ttl,
                    partition.getId(),
                    DNCResource.getSingletonList(),
                    notificationType
            );
        } catch(Exception e) {
            throw new CSVException(e);
        }

    }

    /**
     * Lazily pages through a NumberTable: the first page is requested with a null start number,
     * later ones from the last number of the previous page. Iteration ends when a fetch returns an
     * empty list, and each hasNext call at that point queries the table again with the same start
     * number.
     */
    private static final class PagedIterator implements Iterator<NumberEntryValue> {
        private final NumberTable table;
        private final int pageSize;
        private String startNumber;
        private Iterator<NumberEntryValue> pageIterator;

        public PagedIterator(NumberTable table, int pageSize) {
            this.table = table;
            this.pageSize = pageSize;
        }

        @Override
        public boolean hasNext() {
            fetchNextPageIfRequired();
            return pageIterator.hasNext();
        }

        @Override
        public NumberEntryValue next() {
            fetchNextPageIfRequired();
            return pageIterator.next();
        }

        private void fetchNextPageIfRequired() {
            if (pageIterator == null || !pageIterator.hasNext()) {
                try {
                    List<NumberEntryValue> pageData = table.find(startNumber, pageSize);
                    if (!pageData.isEmpty()) {
                        startNumber = pageData.get(pageData.size() - 1).getNumber();
                    }
                    pageIterator = pageData.iterator();
                } catch (FinderException e) {
                    // Iterator methods cannot declare FinderException, so it is rethrown unchecked
                    // and reaches exportDnc's catch.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    protected interface DataModificationNotifier {
        void notiy(long ttl, DCClient.NotificationType notificationType) throws CSVException;
    }
}
