/*
 * Turns a domain id and host into a DomainIdHostName for maintenance-group rows, always dropping
 * the domain id and passing null.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.domain.migration.DomainIdHostName;

import java.util.function.BiFunction;

class MaintenanceGroupDomainIdHostNameConverter implements BiFunction<Long, NamedObject, DomainIdHostName> {
    @Override
    public DomainIdHostName apply(Long domainId, NamedObject host) {
        return new DomainIdHostName(null, host);
    }
}
