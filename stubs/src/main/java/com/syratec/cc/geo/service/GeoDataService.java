// Stand-in for the platform's geo data service: the requests SAT sends it.
package com.syratec.cc.geo.service;

import com.syratec.cc.geo.dataset.CleanerSettings;
import com.syratec.cc.geo.dataset.FillerSettings;
import com.syratec.cc.geo.export.Callback;
import com.syratec.cc.geo.export.DatasetResult;
import com.syratec.cc.geo.export.StreamResult;

import java.rmi.RemoteException;
import java.util.Set;

public interface GeoDataService {

    /** Whether the service can take a fill request now. */
    boolean canFillDataset() throws RemoteException;

    ExecutionStatus fillDataset(FillerSettings settings) throws RemoteException;

    ExecutionStatus clearDataset(CleanerSettings settings) throws RemoteException;

    void exportDatasets(Set<Long> datasetIds, Callback<DatasetResult> callback) throws RemoteException;

    void exportDatasetDiff(Long datasetId, Long otherDatasetId, Callback<StreamResult> callback)
            throws RemoteException;

    void exportCorrections(Callback<StreamResult> callback) throws RemoteException;
}
