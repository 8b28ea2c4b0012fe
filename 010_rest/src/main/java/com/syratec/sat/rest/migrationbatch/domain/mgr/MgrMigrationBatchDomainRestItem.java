package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.migrationbatch.IMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.unit.IMigrationBatchUnitStateRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Mgr migration batch domain rest item.
 */
@AutoCoverage
@EjbMapping(ejbClass = MigrationBatchDomainLocal.class)
@Data
public class MgrMigrationBatchDomainRestItem implements IMany2ManyRestItem<Long, Long> {

	/** The Constant FIELD_BATCH_ID. */
	public static final String FIELD_BATCH_ID = "migrationBatchId";
	/** The Constant FIELD_DOMAIN_ID. */
	public static final String FIELD_DOMAIN_ID = "domainId";

	/** ID RESTful */
	@EjbMapping(isSearchable = false)
	private String id;

	/** Migration Batch Instance ID */
	@JsonProperty(FIELD_BATCH_ID)
	@Schema(name = FIELD_BATCH_ID)
	@EjbMapping(ejbName = "migrationBatch.id", ejbNameIfValueNull = "migrationBatch")
	private Long id1;

	/** Domain Instance ID */
	@JsonProperty(FIELD_DOMAIN_ID)
	@Schema(name = FIELD_DOMAIN_ID)
	@EjbMapping(ejbName = "domain.id", ejbNameIfValueNull = "domain")
	private Long id2;

	/** Current State of Migration for this batch and domain */
	@EjbMapping(isSearchable = false)
	private IMigrationBatchUnitStateRestItem migrationBatchDomainState;

	/** Commitment Timestamp */
	private long committedAt;

	/** Time, when force switchover has been done */
	private Long forcedAt;

	/** Announcement time (in seconds) */
	@EjbMapping(ejbName = "announcementTime")
	private Long announcementTimeSec;

	/** Max Switchover time (in seconds) */
	@EjbMapping(ejbName = "maxSwitchoverTime")
	private long maxSwitchoverTimeSec;

	/** source provider */
	@EjbMapping(ejbName = "sourceProvider.id", ejbNameIfValueNull = "sourceProvider")
	private Long sourceProviderId;

	/** target provider */
	@EjbMapping(ejbName = "targetProvider.id", ejbNameIfValueNull = "targetProvider")
	private Long targetProviderId;

	/** source host */
	@EjbMapping(ejbName = "sourceHost.id", ejbNameIfValueNull = "sourceHost")
	private Long sourceHostId;

	/** target host */
	@EjbMapping(ejbName = "targetHost.id", ejbNameIfValueNull = "targetHost")
	private Long targetHostId;

	/** Source FF ID */
	@EjbMapping(ejbName = "sourceFreedomFarm.id", ejbNameIfValueNull = "sourceFreedomFarm")
	private Long sourceFreedomFarmId;

	/** Target FF ID */
	@EjbMapping(ejbName = "targetFreedomFarm.id", ejbNameIfValueNull = "targetFreedomFarm")
	private Long targetFreedomFarmId;

	/** Current State of Migration */
	@EjbMapping(isSearchable = false)
	private IMigrationStateRestItem migrationState;
}
