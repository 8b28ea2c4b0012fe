package com.syratec.sat.geodataset;

import com.syratec.cc.geo.dataset.Status;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A geo dataset in the search result. Its {@link GeoDatasetDynamicInfo} (status, status details) is refreshed
 * while the dataset is being filled.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class GeoDatasetSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    private String description;
    private boolean isDefault;
    /** seconds since the epoch */
    private long createdAt;
    private GeoDatasetDynamicInfo dynamicInfo;

    public GeoDatasetSearchItem(GeoDatasetLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.description = local.getDescription();
        this.isDefault = local.getIsDefault();
        this.createdAt = local.getCreatedAt();
        this.dynamicInfo = new GeoDatasetDynamicInfo(local);
    }

    public Status getStatus() {
        return dynamicInfo == null ? null : dynamicInfo.getStatus();
    }

    /** true when the dataset has been filled and can be used */
    public boolean getReady() {
        Status status = getStatus();
        return status != null && status.isReady();
    }

    public boolean getDefault() {
        return isDefault;
    }
}
