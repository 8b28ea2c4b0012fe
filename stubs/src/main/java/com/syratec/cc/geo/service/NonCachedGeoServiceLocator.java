// Stand-in for the platform's geo data service: finds the service. The service runs in-process: it keeps each
// dataset's mappings it was filled with (and writes them as the geo search's rules), sets the dataset's status (ready or failed, in the GeoDataset row) once
// filled, and exports datasets, their differences and the correction tables as tab-separated text.
package com.syratec.cc.geo.service;

import com.syratec.cc.geo.dataset.CleanerSettings;
import com.syratec.cc.geo.dataset.FillerSettings;
import com.syratec.cc.geo.dataset.GsonStatusDetails;
import com.syratec.cc.geo.dataset.GsonStatusDetailsTransformer;
import com.syratec.cc.geo.dataset.ProviderType;
import com.syratec.cc.geo.dataset.SourceType;
import com.syratec.cc.geo.dataset.Status;
import com.syratec.cc.geo.export.Callback;
import com.syratec.cc.geo.export.DatasetResult;
import com.syratec.cc.geo.export.StreamResult;
import com.syratec.cc.geo.search.interfaces.GeoRules;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.util.JndiUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ejb.ObjectNotFoundException;

import org.apache.log4j.Logger;

public final class NonCachedGeoServiceLocator {

    private static final NonCachedGeoServiceLocator DEFAULT = new NonCachedGeoServiceLocator();
    private static final InProcessGeoDataService SERVICE = new InProcessGeoDataService();

    private NonCachedGeoServiceLocator() {
    }

    public static NonCachedGeoServiceLocator createWithDefaultHostProvider() {
        return DEFAULT;
    }

    public GeoDataService getGeoDataService() {
        return SERVICE;
    }

    private static final class InProcessGeoDataService implements GeoDataService {

        private static final Logger LOG = Logger.getLogger(InProcessGeoDataService.class);

        private static final String[] CORRECTION_TABLES = {
            "phone_region_corr", "phone_tz_corr", "postcode_region_corr", "postcode_tz_corr", "region_tz_corr" };
        private static final int FIND_ATTEMPTS = 50;
        private static final long FIND_PAUSE_MS = 200;

        private final Map<Long, Map<SourceType, SortedMap<String, String>>> datasets = new ConcurrentHashMap<>();
        private final AtomicInteger pendingFills = new AtomicInteger();
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "geo-data-service");
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public boolean canFillDataset() {
            return pendingFills.get() == 0;
        }

        @Override
        public ExecutionStatus fillDataset(FillerSettings settings) {
            if (!canFillDataset()) {
                return new ExecutionStatus(ExecutionStatus.StatusCode.BUSY, "A dataset is being filled");
            }
            long datasetId = settings.getNewDatasetId();
            String error = null;
            try {
                datasets.put(datasetId, read(settings));
            } catch (RuntimeException e) {
                error = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
            }
            String failure = error;
            pendingFills.incrementAndGet();
            executor.execute(() -> {
                try {
                    setStatus(datasetId, failure != null ? failure : writeRules(datasetId, data(datasetId)));
                } finally {
                    pendingFills.decrementAndGet();
                }
            });
            return new ExecutionStatus(ExecutionStatus.StatusCode.OK, null);
        }

        @Override
        public ExecutionStatus clearDataset(CleanerSettings settings) {
            datasets.remove(settings.getDatasetId());
            writeRules(settings.getDatasetId(), new EnumMap<>(SourceType.class));
            return new ExecutionStatus(ExecutionStatus.StatusCode.OK, null);
        }

        @Override
        public void exportDatasets(Set<Long> datasetIds, Callback<DatasetResult> callback) {
            executor.execute(() -> {
                List<DatasetResult.Item> items = new ArrayList<>();
                for (Long id : new TreeSet<>(datasetIds)) {
                    items.add(new DatasetResult.Item(name(id), new StreamResult(text(data(id)))));
                }
                callback.onComplete(new ExecutionStatus(ExecutionStatus.StatusCode.OK, null), new DatasetResult(items));
            });
        }

        @Override
        public void exportDatasetDiff(Long datasetId, Long otherDatasetId, Callback<StreamResult> callback) {
            executor.execute(() -> {
                Map<SourceType, SortedMap<String, String>> first = data(datasetId);
                Map<SourceType, SortedMap<String, String>> second = data(otherDatasetId);
                StringBuilder text = new StringBuilder("Change\tSource\tKey\tValue\n");
                for (SourceType type : SourceType.values()) {
                    SortedMap<String, String> a = first.getOrDefault(type, new TreeMap<>());
                    SortedMap<String, String> b = second.getOrDefault(type, new TreeMap<>());
                    a.forEach((key, value) -> {
                        if (!value.equals(b.get(key))) {
                            row(text, "-", type, key, value);
                        }
                    });
                    b.forEach((key, value) -> {
                        if (!value.equals(a.get(key))) {
                            row(text, "+", type, key, value);
                        }
                    });
                }
                callback.onComplete(new ExecutionStatus(ExecutionStatus.StatusCode.OK, null),
                        new StreamResult(text.toString()));
            });
        }

        @Override
        public void exportCorrections(Callback<StreamResult> callback) {
            executor.execute(() -> {
                try {
                    callback.onComplete(new ExecutionStatus(ExecutionStatus.StatusCode.OK, null),
                            new StreamResult(corrections()));
                } catch (SQLException | RuntimeException | javax.naming.NamingException e) {
                    callback.onComplete(new ExecutionStatus(ExecutionStatus.StatusCode.FAILED, e.getMessage()), null);
                }
            });
        }

        private Map<SourceType, SortedMap<String, String>> read(FillerSettings settings) {
            Map<SourceType, SortedMap<String, String>> data = new EnumMap<>(SourceType.class);
            settings.getProviderToSourceMappings().asMap().forEach((provider, types) -> {
                if (provider == ProviderType.DATASET) {
                    Map<SourceType, SortedMap<String, String>> base = settings.getInternalDatasetId() == null ? null
                            : datasets.get(settings.getInternalDatasetId());
                    if (base == null) {
                        throw new IllegalArgumentException(ProviderType.DATASET.getFileName()
                                + " needs a filled base dataset");
                    }
                    types.forEach(type -> data.put(type, new TreeMap<>(base.getOrDefault(type, new TreeMap<>()))));
                } else {
                    List<String> lines = settings.getFiles().get(provider);
                    List<String> header = FillerSettings.columns(lines.get(0));
                    int keyIndex = header.indexOf(provider.getKeyColumn());
                    if (keyIndex < 0) {
                        throw new IllegalArgumentException(provider.getFileName() + " has no column "
                                + provider.getKeyColumn());
                    }
                    for (SourceType type : types) {
                        int valueIndex = header.indexOf(type.getValueColumn());
                        SortedMap<String, String> mappings = data.computeIfAbsent(type, t -> new TreeMap<>());
                        for (String line : lines.subList(1, lines.size())) {
                            List<String> fields = FillerSettings.fields(line);
                            if (fields.size() > Math.max(keyIndex, valueIndex)
                                    && !fields.get(keyIndex).trim().isEmpty() && !fields.get(valueIndex).trim().isEmpty()) {
                                mappings.put(fields.get(keyIndex).trim(), fields.get(valueIndex).trim());
                            }
                        }
                    }
                }
            });
            return data;
        }

        private Map<SourceType, SortedMap<String, String>> data(Long datasetId) {
            return datasets.getOrDefault(datasetId, new EnumMap<>(SourceType.class));
        }

        private static String text(Map<SourceType, SortedMap<String, String>> data) {
            StringBuilder text = new StringBuilder("Source\tKey\tValue\n");
            data.forEach((type, mappings) -> mappings.forEach((key, value) -> row(text, null, type, key, value)));
            return text.toString();
        }

        private static void row(StringBuilder text, String change, SourceType type, String key, String value) {
            if (change != null) {
                text.append(change).append('\t');
            }
            text.append(type.getKeyUiName()).append(" => ").append(type.getValueUiName()).append('\t')
                    .append(key).append('\t').append(value).append('\n');
        }

        private static String corrections() throws SQLException, javax.naming.NamingException {
            StringBuilder text = new StringBuilder();
            try (Connection conn = DBCon.getAppConnection(false)) {
                for (String table : CORRECTION_TABLES) {
                    try (Statement stmt = conn.createStatement();
                            ResultSet rs = stmt.executeQuery("SELECT * FROM " + table + " ORDER BY 1")) {
                        ResultSetMetaData meta = rs.getMetaData();
                        text.append(table).append('\n');
                        for (int i = 1; i <= meta.getColumnCount(); i++) {
                            text.append(i > 1 ? "\t" : "").append(meta.getColumnLabel(i));
                        }
                        text.append('\n');
                        while (rs.next()) {
                            for (int i = 1; i <= meta.getColumnCount(); i++) {
                                text.append(i > 1 ? "\t" : "").append(rs.getString(i));
                            }
                            text.append('\n');
                        }
                        text.append('\n');
                    } catch (SQLException e) {
                        if (e.getErrorCode() != 1146) { // a table no correction was made in yet does not exist
                            throw e;
                        }
                    }
                }
            }
            return text.toString();
        }

        /** writes the dataset's mappings as the geo search's rules (none: removes its rules); the error, or null */
        private static String writeRules(long datasetId, Map<SourceType, SortedMap<String, String>> data) {
            Map<String, SortedMap<String, String>> rules = new TreeMap<>();
            data.forEach((type, mappings) -> rules.put(type.name(), mappings));
            try (Connection conn = DBCon.getAppConnection(true); Statement stmt = conn.createStatement()) {
                GeoRules.replaceDatasetRules(stmt, datasetId, rules);
                return null;
            } catch (SQLException | javax.naming.NamingException e) {
                LOG.error("Can't write the rules of geo dataset " + datasetId, e);
                return e.getMessage() == null ? e.getClass().getName() : e.getMessage();
            }
        }

        private static String name(Long datasetId) {
            try (Transaction tx = TransactionUtils.beginNewTransaction()) {
                String name = JndiUtils.home(GeoDatasetLocalHome.class).findByPrimaryKey(datasetId).getName();
                tx.commit();
                return name;
            } catch (Exception e) {
                return "Geo Dataset " + datasetId;
            }
        }

        /** Marks the dataset ready, or failed with the error; waits for the row SAT is still creating. */
        private static void setStatus(long datasetId, String error) {
            for (int attempt = 0; attempt < FIND_ATTEMPTS; attempt++) {
                try (Transaction tx = TransactionUtils.beginNewTransaction()) {
                    GeoDatasetLocal dataset = JndiUtils.home(GeoDatasetLocalHome.class).findByPrimaryKey(datasetId);
                    dataset.setStatus(error == null ? Status.READY.getDbValue() : Status.FAILED.getDbValue());
                    dataset.setStatusDetails(error == null ? null
                            : GsonStatusDetailsTransformer.toJson().transform(new GsonStatusDetails().withError(error)));
                    tx.commit();
                    return;
                } catch (ObjectNotFoundException e) {
                    try {
                        Thread.sleep(FIND_PAUSE_MS);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                } catch (Exception e) {
                    LOG.error("Can't set the status of geo dataset " + datasetId, e);
                    return;
                }
            }
            LOG.error("Geo dataset " + datasetId + " was not found to set its status");
        }
    }
}
