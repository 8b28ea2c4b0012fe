// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the MigrationBatchDomain entity (a domain in a migration batch and its migration state).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface MigrationBatchDomainLocal extends EJBLocalObject {

    Long getId();

    MigrationBatchLocal getMigrationBatch();

    DomainLocal getDomain();

    /** a MigrationBatchUnitState value */
    Integer getMigrationBatchDomainState();

    ProviderLocal getSourceProvider();

    ProviderLocal getTargetProvider();

    FarmLocal getSourceFreedomFarm();

    /** the target farm in the active data center */
    FarmLocal getTargetFreedomFarm();

    FarmLocal getPdcTargetFreedomFarm();

    FarmLocal getBdcTargetFreedomFarm();

    HostLocal getSourceHost();

    /** the target host in the active data center */
    HostLocal getTargetHost();

    HostLocal getTargetHostInInactiveDC();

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
