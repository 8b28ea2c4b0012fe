/*
 * Read access to the shared domain search filters, plus one setter for the batch id.
 */
package com.syratec.sat.migrationbatch.mgr;

import java.io.Serializable;
import java.util.Date;

interface IMGRMigrationBatchDomainCommonSearchCriteria extends Serializable {
	long getMigrationBatchId();
	Long getDomainId();
	String getDomainName();
	Long getSourceProviderId();
	Long getTargetProviderId();
	Long getSourceFreedomFarmId();
	Long getTargetFreedomFarmId();
	String getSourceHostName();
	String getTargetHostName();
	Date getCommittedAtFrom();
	Date getCommittedAtTo();
	/**
	 * This is the only setter here; the other filters are written through the implementing
	 * classes.
	 */
	void setMigrationBatchId(long migrationBatchId);
}
