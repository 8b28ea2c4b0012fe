/*
 * Immutable outcome of exporting one dataset. Each constructor sets either a file holding the data
 * or an error message and leaves the other null, so callers tell the cases apart by which getter
 * returns null.
 */
package com.syratec.sat.geodataset;

import com.syratec.util.FieldAppender;

import java.io.File;

public final class DatasetDownloadItem {
	private final String name;
	private final File file;
	private final String error;

	public DatasetDownloadItem(String datasetName, String error) {
		this.name = datasetName;
		this.file = null;
		this.error = error;
	}

	public DatasetDownloadItem(String datasetName, File file) {
		this.name = datasetName;
		this.file = file;
		this.error = null;
	}

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}

	public String getError() {
		return error;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

}
