/*
 * Strategy for one export kind. ExportGeoDatasetAction calls validate on the selected ids, then
 * performAction to start the remote export, and its callback passes the result to mapResult, which
 * turns it into named streams.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.export.Callback;
import com.syratec.cc.geo.service.GeoDataService;
import com.syratec.inf.interfaces.KnownException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;

public interface ExportDatasetDefinition<T> {

	void validate(Set<Long> ids) throws KnownException;

	void performAction(Set<Long> ids, GeoDataService service, Callback<T> callback) throws KnownException,
			RemoteException;

	Collection<ExportActionItem> mapResult(Set<Long> ids, T result);

}
