/*
 * Pairs a display name with a supplier that opens the export's data. Each createStream call
 * invokes the supplier again, and the caller closes the returned stream, as processResult in
 * ExportGeoDatasetAction does.
 */
package com.syratec.sat.geodataset;

import com.syratec.util.FieldAppender;

import java.io.InputStream;
import java.util.function.Supplier;

public final class ExportActionItem {
	private final String name;
	private final Supplier<InputStream> stream;

	public ExportActionItem(String name, Supplier<InputStream> stream) {
		this.name = name;
		this.stream = stream;
	}

	public String getName() {
		return name;
	}

	public InputStream createStream() {
		return stream.get();
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

}
