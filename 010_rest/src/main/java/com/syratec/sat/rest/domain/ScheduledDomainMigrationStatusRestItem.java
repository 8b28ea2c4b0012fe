/*
 * Carries the details of a domain migration in the scheduled state for REST responses: domain,
 * migration type, source and target hosts and start time, with accessors and constructors
 * generated by Lombok.
 */
package com.syratec.sat.rest.domain;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedIdObjectLongValueConverter;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
@Schema(description = "Represents SCHEDULED Domain Migration state")
public class ScheduledDomainMigrationStatusRestItem implements IDomainMigrationStatusRestItem {

    /**
     * Being final and initialized, state gets no setter and is left out of the all-args
     * constructor, so it always reads SCHEDULED.
     */
    @CrudMapping(ignore = true)
    private final DomainMigrationState state = DomainMigrationState.SCHEDULED;
    private long domainId;
    private DomainMigrationMsg.MigrationType migrationType;
    /**
     * Hosts are nullable Long ids that are mapped through NamedIdObjectLongValueConverter rather
     * than copied directly.
     */
    @CrudMapping(converter = NamedIdObjectLongValueConverter.class)
    private Long fromHost;
    @CrudMapping(converter = NamedIdObjectLongValueConverter.class)
    private Long toHost;
    private long startTime;
}
