/*
 * Host as SccService parses it from JSON answers; properties the class lacks are ignored, and
 * hostId is the id used in the hosts/{id} paths.
 */
package com.syratec.sat.scc.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An SCC host as the SCC service describes it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Host implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostId;
    private String entityVersion;
    private String address;
    private String farmId;
    private String dataCenterId;
    private String stateId;
    private String softwareVersion;
}
