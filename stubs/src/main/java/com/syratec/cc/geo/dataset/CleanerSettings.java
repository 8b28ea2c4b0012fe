// Stand-in for the platform's geo data service: what dataset to clear.
package com.syratec.cc.geo.dataset;

import java.io.Serializable;

import lombok.Value;

@Value
public class CleanerSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    long datasetId;

    public static CleanerSettings create(long datasetId) {
        return new CleanerSettings(datasetId);
    }
}
