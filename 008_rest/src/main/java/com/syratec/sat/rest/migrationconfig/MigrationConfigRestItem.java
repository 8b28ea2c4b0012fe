/*
 * Carries the migration configuration values as the JSON body, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package com.syratec.sat.rest.migrationconfig;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnore;

@Data
@AutoCoverage
public class MigrationConfigRestItem implements IRestItem {
	/**
	 * String form of the only record's key; the endpoint and converter classes use it in place of
	 * any id a client supplies.
	 */
	public static final String SINGLETON_ID = "0";

	/**
	 * Hidden from the schema and ignored by JSON, so clients never see or set it; the mapping
	 * annotations link this String to the Long key on the CRUD and query side.
	 */
	@Schema(hidden = true)
	@JsonIgnore
	@CrudMapping(converter = StringToLongIdConverter.class)
	@EjbMapping(valueMapper = StringToLongMapper.class)
	private String id = MigrationConfigRestItem.SINGLETON_ID;

	/**
	 * These are boxed Integers, so a value missing from the body stays null rather than becoming
	 * 0, even though the schema marks each one as required.
	 */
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
