// Stand-in for the platform's geo data service: what to fill a new dataset with: the files of a zip (see ProviderType)
// and, for dataset.csv, the base dataset to copy from.
package com.syratec.cc.geo.dataset;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.syratec.csv.CSVParsingException;
import com.syratec.db.CSVParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

import lombok.Getter;

public class FillerSettings implements AutoCloseable {

    private final InputStream zippedStream;
    /** The zip's files by provider, as lines. */
    @Getter
    private final Map<ProviderType, List<String>> files;
    @Getter
    private final Long internalDatasetId;
    @Getter
    private final long newDatasetId;

    private FillerSettings(Builder builder) {
        this.zippedStream = builder.zippedStream;
        this.files = builder.files();
        this.internalDatasetId = builder.internalDatasetId;
        this.newDatasetId = builder.newDatasetId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The source types each provider file of the zip gives. */
    public Multimap<ProviderType, SourceType> getProviderToSourceMappings() {
        Multimap<ProviderType, SourceType> mappings = LinkedHashMultimap.create();
        for (Map.Entry<ProviderType, List<String>> file : files.entrySet()) {
            List<String> lines = file.getValue();
            if (file.getKey() == ProviderType.DATASET) {
                for (String line : lines) {
                    if (!line.trim().isEmpty()) {
                        mappings.put(ProviderType.DATASET, SourceType.valueOf(line.trim().toUpperCase(Locale.ROOT)));
                    }
                }
            } else if (!lines.isEmpty()) {
                List<String> header = columns(lines.get(0));
                for (SourceType type : SourceType.values()) {
                    if (type.getKeyColumn().equals(file.getKey().getKeyColumn())
                            && header.contains(type.getValueColumn())) {
                        mappings.put(file.getKey(), type);
                    }
                }
            }
        }
        return mappings;
    }

    /** A CSV line's fields, trimmed and lower case for the header. */
    public static List<String> columns(String line) {
        return fields(line).stream().map(s -> s.trim().toLowerCase(Locale.ROOT)).collect(Collectors.toList());
    }

    /** A CSV line's fields, as the platform's CSV parser reads them (a quoted field may hold commas). */
    public static List<String> fields(String line) {
        try {
            List<String> fields = new CSVParser().readRecord(new BufferedReader(new StringReader(line)));
            return fields == null ? Collections.emptyList() : fields;
        } catch (IOException | CSVParsingException e) {
            throw new IllegalArgumentException("Not a CSV line: " + line + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        IOUtils.closeQuietly(zippedStream);
    }

    public static final class Builder {

        private InputStream zippedStream;
        private byte[] zipped;
        private Long internalDatasetId;
        private long newDatasetId;

        public Builder withZippedInputStream(InputStream zippedStream) {
            this.zippedStream = zippedStream;
            return this;
        }

        public Builder withInternalDatasetId(Long internalDatasetId) {
            this.internalDatasetId = internalDatasetId;
            return this;
        }

        public Builder withNewDatasetId(long newDatasetId) {
            this.newDatasetId = newDatasetId;
            return this;
        }

        public Multimap<ProviderType, SourceType> getProviderToSourceMappings() {
            return build().getProviderToSourceMappings();
        }

        /** Reads the zip; a stream that can't be read gives an UncheckedIOException. */
        public FillerSettings build() {
            return new FillerSettings(this);
        }

        private Map<ProviderType, List<String>> files() {
            try {
                return readFiles();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private Map<ProviderType, List<String>> readFiles() throws IOException {
            if (zipped == null) {
                zipped = IOUtils.toByteArray(zippedStream);
            }
            Map<ProviderType, List<String>> files = new HashMap<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                    for (ProviderType provider : ProviderType.values()) {
                        if (!entry.isDirectory() && provider.getFileName().equalsIgnoreCase(name)) {
                            files.put(provider, readLines(zip));
                        }
                    }
                }
            }
            if (files.isEmpty()) {
                throw new IOException("The zip holds none of " + Arrays.stream(ProviderType.values())
                        .map(ProviderType::getFileName).collect(Collectors.joining(", ")));
            }
            return files;
        }

        private static List<String> readLines(InputStream in) throws IOException {
            List<String> lines = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
            return lines;
        }
    }
}
