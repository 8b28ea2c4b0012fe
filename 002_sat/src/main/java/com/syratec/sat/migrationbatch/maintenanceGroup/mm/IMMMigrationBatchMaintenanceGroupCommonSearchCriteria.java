/*
 * Declares the filter getters shared by the MM batch maintenance-group criteria classes. Only the
 * batch id can also be set through this type, and it is a primitive that cannot be null.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import java.io.Serializable;
import java.util.Date;

interface IMMMigrationBatchMaintenanceGroupCommonSearchCriteria extends Serializable {
    long getMigrationBatchId();
    void setMigrationBatchId(long migrationBatchId);

    Long getMaintenanceGroupId();

    String getMaintenanceGroupName();

    Long getSourceProviderId();

    Long getTargetProviderId();

    Long getTargetFreedomFarmId();

    String getSourceHostName();

    String getTargetHostName();

    Date getCommittedAtFrom();

    Date getCommittedAtTo();
}
