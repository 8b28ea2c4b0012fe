/*
 * JSON body for the migration configuration. The id is fixed at `SINGLETON_ID` and is hidden from
 * both the OpenAPI schema and JSON binding, so clients never send or see it. Every remaining field
 * is marked required in the schema.
 */
package com.syratec.sat.rest.migrationconfig;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnore;

@AutoCoverage
@Data
public class MigrationConfigRestItem implements IRestItem<Long> {

	/**
	 * Zero is the only id the configuration ever uses. The REST resource and the converter both
	 * force it.
	 */
	public static final Long SINGLETON_ID = 0L;

	@Schema(hidden = true)
	@JsonIgnore
	private Long id = SINGLETON_ID;

	@Schema(required = true)
	private Integer maxSpeedPerDataCenter;

	@Schema(required = true)
	private Integer maxSpeedPerCoreServer;

	@Schema(required = true)
	private Integer maxSwitchoverTimeMin;

	@Schema(required = true)
	private Integer nasMigrationTimeoutMin;

	@Schema(required = true)
	private Integer maxTimeUntilDomainsCanBeAddedToBatchDays;

	@Schema(required = true)
	private Integer announcementTimeSec;

	@Schema(required = true)
	private Integer grBatchRetentionSuccessDays;
}
