/*
 * Function type DomainRetentionPeriodsDAO uses to read a domain's retention periods over an open
 * connection, given the domain id, its partition id and two mode flags.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;

import java.sql.Connection;
import java.sql.SQLException;

public interface IDomainRetentionPeriodsReader {
    DomainRetentionPeriodsValue readRetentionPeriodValues(Connection aConn, boolean enableVCCDataCleanupService,
                                                          boolean isDataPurge, long domainId, long partitionId)
            throws SQLException;
}
