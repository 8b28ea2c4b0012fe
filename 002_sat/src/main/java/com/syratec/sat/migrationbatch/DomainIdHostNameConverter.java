/*
 * Wraps the DomainIdHostName constructor as a BiFunction, matching the converter parameter that
 * IMigrationBatchUnitStateMonitorFactory.create takes.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.domain.migration.DomainIdHostName;

import java.util.function.BiFunction;

public class DomainIdHostNameConverter implements BiFunction<Long, NamedObject, DomainIdHostName> {
    @Override
    public DomainIdHostName apply(Long domainId, NamedObject host) {
        return new DomainIdHostName(domainId, host);
    }
}
