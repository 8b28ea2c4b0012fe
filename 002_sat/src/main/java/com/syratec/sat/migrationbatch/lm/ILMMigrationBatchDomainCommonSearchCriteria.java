/*
 * Filter values shared by the LM migration-batch domain searches; the batch id is a primitive that
 * is always present, while every other filter is a nullable object.
 */
package com.syratec.sat.migrationbatch.lm;

import java.io.Serializable;
import java.util.Date;

interface ILMMigrationBatchDomainCommonSearchCriteria extends Serializable {
    long getMigrationBatchId();

    /**
     * The only setter declared here; the other filters are set through the implementing classes.
     */
    void setMigrationBatchId(long migrationBatchId);

    Long getDomainId();

    String getDomainName();

    Long getSourceProviderId();

    Long getTargetProviderId();

    Long getSourceFreedomFarmId();

    Long getActiveDataCenterTargetFreedomFarmId();

    Long getPdcTargetFreedomFarmId();

    Long getBdcTargetFreedomFarmId();

    String getSourceHostName();

    String getActiveDataCenterTargetHostName();

    String getInactiveDataCenterTargetHostName();

    Date getCommittedAtFrom();

    Date getCommittedAtTo();
}
