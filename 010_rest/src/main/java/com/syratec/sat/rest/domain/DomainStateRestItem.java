/*
 * Response body of the domain state endpoint, holding the domain id, the hosts found for it (each
 * carrying its queried state) and the migration details.
 */
package com.syratec.sat.rest.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class DomainStateRestItem {

    private Long domainId;

    /**
     * Holds only hosts that exist, in PDC primary, BDC primary, PDC maintenance, BDC maintenance,
     * then migration-target order.
     */
    @Schema(description = "List of Servers configured for Domain deployment "
            + "(PDC/BDC primary/maintenance Core Server)")
    private Collection<HostRestItem> hosts;

    @Schema(description = "Is null if Domain isn't migrating currently, migration details otherwise")
    private DomainMigrationRestItem migration;

}
