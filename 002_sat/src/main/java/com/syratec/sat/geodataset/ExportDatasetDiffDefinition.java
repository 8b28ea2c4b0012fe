/*
 * Exports the difference between exactly two selected datasets as a single named stream.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.export.Callback;
import com.syratec.cc.geo.export.StreamResult;
import com.syratec.cc.geo.service.GeoDataService;
import com.syratec.inf.interfaces.KnownException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ExportDatasetDiffDefinition implements ExportDatasetDefinition<StreamResult> {
	private static final String MSG_SELECT_TWO_GEO_DS = "You selected %1$s Geo Dataset(s), but should select two to export diff";

	@Override
	public void validate(Set<Long> ids) throws KnownException {
		// Exactly two ids are required. Selecting one or three ids fails with "You selected 1 …"
		// or "You selected 3 …".
		if (ids.size() != 2) {
			throw KnownException.createFmt(MSG_SELECT_TWO_GEO_DS, ids.size());
		}
	}

	@Override
	public void performAction(Set<Long> ids, GeoDataService service, Callback<StreamResult> callback)
			throws KnownException, RemoteException {
		// The set is copied to a list to pick the first and second ids in iteration order.
		// mapResult copies the same unchanged set, so the ids in its name appear in the order they
		// were sent to the service.
		final List<Long> idsList = new ArrayList<>(ids);
		service.exportDatasetDiff(idsList.get(0), idsList.get(1), callback);
	}

	@Override
	public Collection<ExportActionItem> mapResult(Set<Long> ids, StreamResult result) {
		final List<Long> idsList = new ArrayList<>(ids);
		final String name = String.format("Geo Dataset Difference (ids - %1$s, %2$s)", idsList.get(0), idsList.get(1));
		return Collections.singleton(new ExportActionItem(name, result::getStream));
	}
}
