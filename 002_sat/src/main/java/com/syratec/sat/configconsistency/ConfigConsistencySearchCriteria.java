package com.syratec.sat.configconsistency;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.SatEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the configuration consistency check: the kind of objects to check (all kinds when empty)
 * and the id or name of the objects.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class ConfigConsistencySearchCriteria implements Serializable {

    private SatEntity entity;
    private Long id;
    private String name;
}
