/*
 * Holds the geo dataset search filters as a serializable Lombok bean.
 */
package com.syratec.sat.geodataset;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the geo dataset search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class GeoDatasetSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private String description;
    /**
     * Lombok accessors are switched off for this field so that it is exposed as the property
     * default through getDefault and setDefault; default is a Java keyword and cannot be a field
     * name.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Boolean defaultDataset;
    private Byte statusId;

    public Boolean getDefault() {
        return defaultDataset;
    }

    public void setDefault(Boolean defaultDataset) {
        this.defaultDataset = defaultDataset;
    }
}
