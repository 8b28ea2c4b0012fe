package com.syratec.sat.cluster.properties;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the cluster property search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class ClusterPropertiesSearchCriteria implements Serializable {

    private Long id;
    private String group;
    private String name;
    private String value;
    private NamedLongIdValue cluster = new NamedLongIdValue(null, null);
    private NamedLongIdValue dataCenter = new NamedLongIdValue(null, null);
}
