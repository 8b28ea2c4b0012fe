/*
 * Mutable REST item holding one data center identifier, with Lombok generating its accessors,
 * equality and both constructors.
 */
package com.syratec.sat.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeployDomainRestItem {

    private String dataCenterId;
}
