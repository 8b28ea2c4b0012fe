/*
 * Holds the serializable, Lombok-accessed filter values shared by every migration batch domain
 * search. Each state-specific criteria class wraps it.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchDomainCommonSearchCriteria implements Serializable {
	/**
	 * Primitive long, so it defaults to 0 until the factory sets the real batch id. The other
	 * filters are objects and start as null.
	 */
	private long migrationBatchId;
	private Long domainId;
	private String domainName;
	private Long sourceProviderId;
	private Long targetProviderId;
	private Long sourceFreedomFarmId;
	private Long targetFreedomFarmId;
	private String sourceHostName;
	private String targetHostName;
	private Date committedAtFrom;
	private Date committedAtTo;
}
