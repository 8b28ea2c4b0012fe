package com.syratec.sat.geodataset.lookup;

import com.syratec.util.FieldAppender;

/**
 * The correction (a row of a correction table) a correction rule comes from: its id and description.
 */
public final class CorrectionItem {
	private final Long id;
	private final String description;

	public CorrectionItem(Long id, String description) {
		this.id = id;
		this.description = description;
	}

	public Long getId() {
		return id;
	}
	public String getDescription() {
		return description;
	}

	@Override
	public final String toString() {
		return FieldAppender.objectToString(this);
	}
}
