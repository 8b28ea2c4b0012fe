/*
 * REST view of a domain migration: source and target host ids, migration type and a status that is
 * converted on its own, with Lombok accessors, toString and both constructors.
 */
package com.syratec.sat.rest.domain;

import com.syratec.ha.DomainMigrationData;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class DomainMigrationRestItem {
    private Long fromHost;
    private Long toHost;
    private DomainMigrationMsg.MigrationType type;
    private IDomainMigrationStatusRestItem status;

    public DomainMigrationRestItem(DomainMigrationData domainMigrationData, IDomainMigrationStatusRestItem status) {
        // Null migration data leaves the hosts and type null but still stores the status, so an
        // item can carry only a status.
        if (domainMigrationData != null) {
            fromHost = domainMigrationData.getFromHost();
            toHost = domainMigrationData.getToHost();
            type = domainMigrationData.getType();
        }
        this.status = status;
    }
}
