/*
 * Roles a host can take in HostRestItem, including a local migration target.
 */
package com.syratec.sat.rest.domain;

public enum HostType {
    PDCPRIMARY, PDCMAINTENANCE, BDCPRIMARY, BDCMAINTENANCE, LOCALMIGRATIONTARGET
}
