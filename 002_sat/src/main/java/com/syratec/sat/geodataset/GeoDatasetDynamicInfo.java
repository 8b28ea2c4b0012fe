package com.syratec.sat.geodataset;

import com.syratec.cc.geo.dataset.GsonStatusDetails;
import com.syratec.cc.geo.dataset.GsonStatusDetailsInterpreter;
import com.syratec.cc.geo.dataset.GsonStatusDetailsTransformer;
import com.syratec.cc.geo.dataset.Status;
import com.syratec.inf.interfaces.GeoDatasetLocal;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The part of a geo dataset that changes while the dataset is being filled: its status and the status details.
 * Read from the DB again and again by {@link GeoDatasetDbInfoProvider} until the dataset is ready or failed.
 */
@Getter
@ToString
@EqualsAndHashCode
public final class GeoDatasetDynamicInfo implements Serializable {

    private final Status status;
    private final String statusDetails;

    public GeoDatasetDynamicInfo(GeoDatasetLocal local) {
        this.status = Status.getByDbValue(local.getStatus());
        if (local.getStatusDetails() == null) {
            this.statusDetails = null;
        } else {
            final GsonStatusDetails json = GsonStatusDetailsTransformer.fromJson().transform(local.getStatusDetails());
            this.statusDetails = json == null ? null : new GsonStatusDetailsInterpreter().transform(json);
        }
    }
}
