/*
 * Describes one link between a migration batch and a domain as a REST item, bound to the
 * MigrationBatchDomainLocal entity through EjbMapping attributes on the class and its fields.
 * Lombok's @Data generates the accessors, equals, hashCode and toString. The two linked ids appear
 * as id1 and id2 and are renamed in JSON and the schema.
 */
package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.migrationbatch.IMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.unit.IMigrationBatchUnitStateRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@AutoCoverage
@EjbMapping(ejbClass = MigrationBatchDomainLocal.class)
public class MgrMigrationBatchDomainRestItem implements IMany2ManyRestItem {

    public static final String FIELD_BATCH_ID = "migrationBatchId";
    public static final String FIELD_DOMAIN_ID = "domainId";

    @EjbMapping(isSearchable = false)
    private String id;

    /**
     * StringToLongMapper is named as the value mapper because the id is held as a String while the
     * mapped "migrationBatch.id" path is not; "migrationBatch" is the path named for a null value.
     */
    @JsonProperty(FIELD_BATCH_ID)
    @Schema(name = FIELD_BATCH_ID)
    @EjbMapping(ejbName = "migrationBatch.id", ejbNameIfValueNull = "migrationBatch", valueMapper = StringToLongMapper.class)
    private String id1;

    @JsonProperty(FIELD_DOMAIN_ID)
    @Schema(name = FIELD_DOMAIN_ID)
    @EjbMapping(ejbName = "domain.id", ejbNameIfValueNull = "domain", valueMapper = StringToLongMapper.class)
    private String id2;

    @EjbMapping(isSearchable = false)
    private IMigrationBatchUnitStateRestItem migrationBatchDomainState;

    /**
     * As a primitive this is never null and defaults to 0, unlike forcedAt, which may be null.
     */
    private long committedAt;

    private Long forcedAt;

    /**
     * Renamed with a Sec suffix while mapped to "announcementTime"; this one may be null,
     * maxSwitchoverTimeSec cannot.
     */
    @EjbMapping(ejbName = "announcementTime")
    private Long announcementTimeSec;

    @EjbMapping(ejbName = "maxSwitchoverTime")
    private long maxSwitchoverTimeSec;

    /**
     * The six source/target provider, host and farm ids follow the migrationBatch pattern: String
     * value, ".id" path, bare path for null.
     */
    @EjbMapping(ejbName = "sourceProvider.id", ejbNameIfValueNull = "sourceProvider", valueMapper = StringToLongMapper.class)
    private String sourceProviderId;

    @EjbMapping(ejbName = "targetProvider.id", ejbNameIfValueNull = "targetProvider", valueMapper = StringToLongMapper.class)
    private String targetProviderId;

    @EjbMapping(ejbName = "sourceHost.id", ejbNameIfValueNull = "sourceHost", valueMapper = StringToLongMapper.class)
    private String sourceHostId;

    @EjbMapping(ejbName = "targetHost.id", ejbNameIfValueNull = "targetHost", valueMapper = StringToLongMapper.class)
    private String targetHostId;

    @EjbMapping(ejbName = "sourceFreedomFarm.id", ejbNameIfValueNull = "sourceFreedomFarm", valueMapper = StringToLongMapper.class)
    private String sourceFreedomFarmId;

    @EjbMapping(ejbName = "targetFreedomFarm.id", ejbNameIfValueNull = "targetFreedomFarm", valueMapper = StringToLongMapper.class)
    private String targetFreedomFarmId;

    /**
     * Marked not searchable, like id and migrationBatchDomainState.
     */
    @EjbMapping(isSearchable = false)
    private IMigrationStateRestItem migrationState;
}
