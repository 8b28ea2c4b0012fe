/*
 * Carries the REST view of a domain migration in the NASMIGRATION state, adding a list of per-NAS
 * entries to the common domain and host fields. Each entry names a target NAS and a byte count to
 * replicate, and NasMigrationInfoRestItemConverter maps the list as a whole.
 */
package com.syratec.sat.rest.domain;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedIdObjectLongValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents NASMIGRATION Domain Migration state")
public class NasDomainMigrationStatusRestItem implements IDomainMigrationStatusRestItem {

    /**
     * Fixed to NASMIGRATION and ignored by CRUD mapping; being final and initialised, it cannot be
     * set or passed to the all-args constructor.
     */
    @CrudMapping(ignore = true)
    private final DomainMigrationState state = DomainMigrationState.NASMIGRATION;

    @CrudMapping(converter = StringToLongIdConverter.class)
    private String domainId;

    private DomainMigrationMsg.MigrationType migrationType;

    @CrudMapping(converter = NamedIdObjectLongValueConverter.class)
    private String fromHost;

    @CrudMapping(converter = NamedIdObjectLongValueConverter.class)
    private String toHost;

    /**
     * Null after the no-args constructor until a setter assigns it.
     */
    @CrudMapping(converter = NasMigrationInfoRestItemConverter.class)
    private List<NasMigrationInfoRestItem> nasStatuses;

}
