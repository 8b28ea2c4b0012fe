/*
 * Response body of the domain state endpoint: the domain id, the configured servers with their
 * per-host domain state, and migration details. Lombok supplies private fields, getters, setters
 * and toString.
 */
package com.syratec.sat.rest.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString
public class DomainStateRestItem {

    String domainId;
    @Schema(description = "List of Servers configured for Domain deployment (PDC/BDC primary/maintenance Core Server)")
    Collection<HostRestItem> hosts;
    @Schema(description = "Is null if Domain isn't migrating currently, migration details otherwise")
    DomainMigrationRestItem migration;
}
