/*
 * Holds one host suggestion, either a single domain host or a maintenance group's primary and
 * maintenance host pair. Each suggestion carries the id, the display name and the set of host ids
 * used to pick and filter suggestions. Lombok @Data generates getters, equals, hashCode and
 * toString over all five fields.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;
import java.util.function.BiFunction;

import lombok.Data;

@Data
@AutoCoverage
public class CoreHostsSuggestionItem implements NamedIdObject<String> {

    private final String id;
    private final String name;
    private final String primaryHostName;
    private final String maintenanceHostName;
    /**
     * Used by CoreHostsSuggestion to drop single hosts already covered by a suggested group.
     */
    private final Set<Long> hostsIds;

    public CoreHostsSuggestionItem(DomainHostLocal domainHost) {
        // Suggestion for a single host.
        hostsIds = domainHost.getHost() == null 
                ? null : Collections.singleton(domainHost.getHost().getId());
        primaryHostName = domainHost.getHost() == null ? null : domainHost.getHost().getName();
        maintenanceHostName = null;
        id = domainHost.getHost() == null 
                ? null : String.valueOf(domainHost.getHost().getId());
        name = primaryHostName;
    }

    public CoreHostsSuggestionItem(MaintenanceGroupLocal maintenanceGroup) {
        this(maintenanceGroup, CoreHostsItemConverter::convertToId);
    }

    @VisibleForTesting
    CoreHostsSuggestionItem(
            MaintenanceGroupLocal maintenanceGroup,
            BiFunction<Long, Long, String> converter
    ) {
        // Suggestion for a host pair.
        HostLocal primaryHost = maintenanceGroup.getPrimaryCoreHost().getHost();
        HostLocal maintenanceHost = maintenanceGroup.getMaintenanceCoreHost().getHost();
        // A set of the two host ids; if both ids are equal it holds one.
        this.hostsIds = Collections.unmodifiableSet(
                Sets.newHashSet(primaryHost.getId(), maintenanceHost.getId()));
        // With the default converter, host ids 42 and 43 give the id "42;43", and host names a and
        // b give the name "a / b".
        id = converter.apply(primaryHost.getId(), maintenanceHost.getId());
        primaryHostName = primaryHost.getName();
        maintenanceHostName = maintenanceHost.getName();
        name = primaryHostName + " / " + maintenanceHostName;
    }
}
