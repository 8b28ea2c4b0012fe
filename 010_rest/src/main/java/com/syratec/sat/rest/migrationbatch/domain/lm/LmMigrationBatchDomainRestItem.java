/*
 * REST data item for one link between a migration batch and a domain, carrying the link's
 * migration state, times, and source and target host and farm ids. Lombok generates accessors,
 * equality and toString from all fields. The EjbMapping annotations tie each field to a property
 * path of MigrationBatchDomainLocal, and the two Long ids are the pair keys of IMany2ManyRestItem.
 */
package com.syratec.sat.rest.migrationbatch.domain.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.migrationbatch.IMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.unit.IMigrationBatchUnitStateRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@EjbMapping(ejbClass = MigrationBatchDomainLocal.class)
@AutoCoverage
public class LmMigrationBatchDomainRestItem implements IMany2ManyRestItem<Long, Long> {
    /**
     * These constants feed both the JSON property and the Schema name of id1 and id2, so the wire
     * name and the documented name stay the same.
     */
    public static final String FIELD_BATCH_ID = "migrationBatchId";
    public static final String FIELD_DOMAIN_ID = "domainId";

    /**
     * Excluded from search, as are both state items below.
     */
    @EjbMapping(isSearchable = false)
    private String id;

    /**
     * id1 holds the batch key; in JSON it appears as migrationBatchId and maps to the nested path
     * migrationBatch.id.
     */
    @JsonProperty(FIELD_BATCH_ID)
    @Schema(name = FIELD_BATCH_ID)
    @EjbMapping(ejbName = "migrationBatch.id", ejbNameIfValueNull = "migrationBatch")
    private Long id1;

    @JsonProperty(FIELD_DOMAIN_ID)
    @Schema(name = FIELD_DOMAIN_ID)
    @EjbMapping(ejbName = "domain.id", ejbNameIfValueNull = "domain")
    private Long id2;

    @EjbMapping(isSearchable = false)
    private IMigrationBatchUnitStateRestItem migrationBatchDomainState;

    /**
     * Primitive long, so it reads 0 when unset, while forcedAt is a Long that can be null.
     */
    private long committedAt;

    private Long forcedAt;

    @EjbMapping(ejbName = "announcementTime")
    private Long announcementTimeSec;

    @EjbMapping(ejbName = "maxSwitchoverTime")
    private long maxSwitchoverTimeSec;

    @EjbMapping(ejbName = "sourceHost.id", ejbNameIfValueNull = "sourceHost")
    private Long sourceHostId;

    /**
     * The REST names differ from the EJB paths; the active data center target maps to targetHost.
     */
    @EjbMapping(ejbName = "targetHost.id", ejbNameIfValueNull = "targetHost")
    private Long activeDataCenterTargetHostId;

    @EjbMapping(ejbName = "targetHostInInactiveDC.id", ejbNameIfValueNull = "targetHostInInactiveDC")
    private Long inactiveDataCenterTargetHostId;

    @EjbMapping(ejbName = "sourceFreedomFarm.id", ejbNameIfValueNull = "sourceFreedomFarm")
    private Long sourceFreedomFarmId;

    @EjbMapping(ejbName = "targetFreedomFarm.id", ejbNameIfValueNull = "targetFreedomFarm")
    private Long activeDataCenterTargetFreedomFarmId;

    @EjbMapping(ejbName = "pdcTargetFreedomFarm.id", ejbNameIfValueNull = "pdcTargetFreedomFarm")
    private Long primaryDataCenterTargetFreedomFarmId;

    @EjbMapping(ejbName = "bdcTargetFreedomFarm.id", ejbNameIfValueNull = "bdcTargetFreedomFarm")
    private Long backupDataCenterTargetFreedomFarmId;

    @EjbMapping(isSearchable = false)
    private IMigrationStateRestItem migrationState;

}
