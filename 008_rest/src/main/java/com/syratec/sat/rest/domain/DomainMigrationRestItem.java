/*
 * Builds a REST view of a domain migration from optional migration data plus a separately supplied
 * status. Both host values go through Long.valueOf and then StringToLongIdConverter to become REST
 * id strings, while the migration type is copied unchanged.
 */
package com.syratec.sat.rest.domain;

import com.syratec.ha.DomainMigrationData;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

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

    private String fromHost;
    private String toHost;
    private DomainMigrationMsg.MigrationType type;
    private IDomainMigrationStatusRestItem status;

    public DomainMigrationRestItem(DomainMigrationData domainMigrationData, IDomainMigrationStatusRestItem status) {
        StringToLongIdConverter stringToLongIdConverter = new StringToLongIdConverter();

        // With null data, fromHost, toHost and type stay null, but status is still assigned below.
        if (domainMigrationData != null) {
            this.fromHost = stringToLongIdConverter.convertToRest(Long.valueOf(domainMigrationData.getFromHost()));
            this.toHost = stringToLongIdConverter.convertToRest(Long.valueOf(domainMigrationData.getToHost()));
            this.type = domainMigrationData.getType();
        }

        this.status = status;
    }
}
