/*
 * Lists the actions offered for selected geo datasets. Each has a UI label and a factory that
 * builds a new ExportGeoDatasetAction with the matching definition. Building the handler throws
 * KnownException if any dataset is not ready.
 */
package com.syratec.sat.geodataset;

import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;

public enum GeoDatasetAction {
	EXPORT("Export") {
		@Override
		ActionHandler createActionHandler(Collection<GeoDatasetSearchItem> items) throws KnownException {
			return new ExportGeoDatasetAction<>(items, new ExportFullDatasetDefinition());
		}
	}
	, EXPORT_DIFF("Export Diff") {
		@Override
		ActionHandler createActionHandler(Collection<GeoDatasetSearchItem> items) throws KnownException {
			return new ExportGeoDatasetAction<>(items, new ExportDatasetDiffDefinition());
		}
	};
	private final String uiName;

	abstract ActionHandler createActionHandler(Collection<GeoDatasetSearchItem> items) throws KnownException;

	private GeoDatasetAction(String uiName) {
		this.uiName = uiName;
	}
	public String getUiName() {
		return this.uiName;
	}

}
