/*
 * Export definition for all corrections at once: validate, performAction and mapResult ignore the
 * ids. The service streams corrections to the callback, and the result becomes a single export
 * item.
 */
package com.syratec.sat.geodataset.corrections;

import com.syratec.cc.geo.export.Callback;
import com.syratec.cc.geo.export.StreamResult;
import com.syratec.cc.geo.service.GeoDataService;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.geodataset.ExportActionItem;
import com.syratec.sat.geodataset.ExportDatasetDefinition;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public final class ExportCorrectionsDefinition implements ExportDatasetDefinition<StreamResult> {
    @Override
    public void validate(final Set<Long> ids) throws KnownException {
        // do nothing. All corrections can be exported
    }

    @Override
    public void performAction(
            final Set<Long> ids,
            final GeoDataService service,
            final Callback<StreamResult> callback) throws KnownException, RemoteException {
        service.exportCorrections(callback);
    }

    @Override
    public Collection<ExportActionItem> mapResult(
            final Set<Long> ids,
            final StreamResult result) {
        return Collections.singleton(
                new ExportActionItem(
                        "All corrections",
                        result::getStream));
    }
}
