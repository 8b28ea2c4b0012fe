/*
 * Body of the POST that registers an SCC host, serialized to JSON; it has every Host field except
 * hostId.
 */
package com.syratec.sat.scc.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request of the SCC service to register a host.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateHostRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entityVersion;
    private String address;
    private String farmId;
    private String dataCenterId;
    private String stateId;
    private String softwareVersion;
}
