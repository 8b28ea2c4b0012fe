/*
 * Exports each selected dataset in full, limiting how many can go at once, and maps each result
 * item to its own named stream.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.export.Callback;
import com.syratec.cc.geo.export.DatasetResult;
import com.syratec.cc.geo.service.GeoDataService;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.vccconfig.VccConfig;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

public final class ExportFullDatasetDefinition implements ExportDatasetDefinition<DatasetResult> {
	private static final String MSG_TOO_MANY_FOR_EXPORT = "You selected more than %1$s Geo Datasets. Up to %1$s data sets can be exported at once.";
	/**
	 * The limit is read from configuration keyed by this class's name, under the property
	 * "maxCount".
	 */
	private static final VccConfig VCC_CONFIG = new VccConfig(ExportFullDatasetDefinition.class.getName());
	private static final int DEF_EXPORT_COUNT_LIMIT = 5;

	@Override
	public void validate(Set<Long> ids) throws KnownException {
		// The limit is read on every validation and falls back to 5. With the default, 5 ids pass
		// and 6 fail with "You selected more than 5 Geo Datasets…". An empty set passes.
		final int maxCount = VCC_CONFIG.getIntProperty("maxCount", DEF_EXPORT_COUNT_LIMIT);
		if (ids.size() > maxCount) {
			throw KnownException.createFmt(MSG_TOO_MANY_FOR_EXPORT, maxCount);
		}
	}

	@Override
	public void performAction(Set<Long> ids, GeoDataService service, Callback<DatasetResult> callback)
			throws KnownException,
			RemoteException {
		service.exportDatasets(ids, callback);
	}

	@Override
	public Collection<ExportActionItem> mapResult(Set<Long> ids, DatasetResult result) {
		// The ids are not used here. One ExportActionItem is produced per result item, and a
		// method reference stands in for each stream, so getStream runs only when createStream is
		// called.
		return result.getItems().stream().map(i -> new ExportActionItem(i.getName(), i::getStream))
				.collect(Collectors.toList());
	}

}
