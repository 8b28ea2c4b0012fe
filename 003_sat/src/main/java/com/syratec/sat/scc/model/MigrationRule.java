package com.syratec.sat.scc.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A rule that tells the SCC which farm serves the domains (of a data center and Freedom version).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MigrationRule implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ruleId is the id the read, update and delete calls take. A boxed priority may be absent.
     */
    private String ruleId;
    private String domainId;
    private String freedomVersion;
    private String dataCenterId;
    private String sccFarmId;
    private Integer priority;
}
