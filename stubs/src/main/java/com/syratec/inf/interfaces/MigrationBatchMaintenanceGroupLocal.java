// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the MigrationBatchMaintenanceGroup entity (a maintenance group in an MM migration batch and its state).
package com.syratec.inf.interfaces;

import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.telecom.interfaces.BoardCfgLocal;

import javax.ejb.EJBLocalObject;

public interface MigrationBatchMaintenanceGroupLocal extends EJBLocalObject {

    Long getId();

    MigrationBatchLocal getMigrationBatch();

    MaintenanceGroupLocal getMaintenanceGroup();

    /** a MigrationBatchUnitState value */
    Integer getMigrationBatchMaintenanceGroupState();

    ProviderLocal getSourceProvider();

    ProviderLocal getTargetProvider();

    FarmLocal getTargetFreedomFarm();

    HostLocal getSourceHost();

    HostLocal getTargetHost();

    /** the board to restart after the switch */
    BoardCfgLocal getBoardCfg();

    /** milliseconds since the epoch */
    long getCommittedAt();

    /** milliseconds since the epoch; null unless forced */
    Long getForcedAt();

    /** seconds */
    Long getAnnouncementTime();

    /** seconds */
    long getMaxSwitchoverTime();

    /** seconds */
    Integer getMigrationDuration();

    /** a MigrationBatchDomainFailedReason value */
    Integer getFailedReason();

    String getFailedReasonMessage();

    /** a MigrationBatchDomainSkippedReason value */
    Integer getSkippedReason();

    String getSkippedReasonMessage();
}
