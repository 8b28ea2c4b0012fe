/*
 * Function type DomainRetentionPeriodsDAO uses to persist retention periods for a domain entity
 * with the same two mode flags used when reading. Failures surface as EJB create or remove
 * exceptions or as KnownException.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

public interface IDomainRetentionPeriodsSaver {
    void save(DomainLocal aD, boolean enableVCCDataCleanupService, boolean isDataPurge,
              DomainRetentionPeriodsValue aValue)
            throws RemoveException, CreateException, KnownException;
}
