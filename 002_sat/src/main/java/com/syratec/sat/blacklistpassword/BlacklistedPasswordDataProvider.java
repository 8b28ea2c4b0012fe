/*
 * Supplies the lines of a file as import records, one record per line. The constructor reads the
 * file once to count the lines, then opens a second stream that iterator() hands out and close()
 * releases. Lines are read through a replaceable factory, by default Files.lines, which decodes
 * UTF-8.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.importer.IDataProvider;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.MalformedInputException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.stream.Stream;

class BlacklistedPasswordDataProvider implements IDataProvider<String> {

    static final String MSG_WRONG_FORMAT =
            "File is not UTF-8 encoded. Please provide UTF-8 encoded file";

    private Stream<String> lines;
    private int totalRecordsCount;

    private ILinesFactory linesFactory;

    public BlacklistedPasswordDataProvider(File file) throws KnownException {
        this(file, Files::lines);
    }

    @VisibleForTesting
    BlacklistedPasswordDataProvider(File file, ILinesFactory linesFactory) throws KnownException {
        this.linesFactory = linesFactory;

        try {
            // The counting stream is closed by try-with-resources. The second stream stays open
            // after the constructor returns, so it can be iterated.
            try (Stream<String> stream = fileToStream(file)) {
                totalRecordsCount = (int)stream.count();
                this.lines = fileToStream(file);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (UncheckedIOException e) {
            // Files.lines reports undecodable bytes lazily, as an UncheckedIOException that wraps
            // MalformedInputException, so the error surfaces while counting. It becomes a
            // KnownException with the UTF-8 message, and other unchecked I/O errors are rethrown
            // as they are.
            if (e.getCause() instanceof MalformedInputException) {
                throw new KnownException(MSG_WRONG_FORMAT, e);
            }
            throw e;
        }
    }

    private Stream<String> fileToStream(File file) throws IOException {
        return linesFactory.lines(file.toPath());
    }

    @Override
    public Iterator<String> iterator() {
        // A stream hands out only one iterator, so this can be called only once for each provider.
        return lines.iterator();
    }

    @Override
    public int getCount() {
        return totalRecordsCount;
    }

    @Override
    public void close() {
        lines.close();
    }

    interface ILinesFactory {
        Stream<String> lines(Path path) throws IOException;
    }
}
