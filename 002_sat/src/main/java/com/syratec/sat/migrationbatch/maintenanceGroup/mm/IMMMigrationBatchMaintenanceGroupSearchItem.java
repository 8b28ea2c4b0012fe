/*
 * Adapts an MM maintenance-group row to the generic batch-unit host relation contract. It derives
 * the row's hosts and unit from the maintenance-group, source-host and target-host getters that
 * implementers supply.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitHostsRelationSearchItem;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

interface IMMMigrationBatchMaintenanceGroupSearchItem extends IMigrationBatchUnitHostsRelationSearchItem {

    NamedIdObject<Long> getMaintenanceGroup();

    HostDynamicInfoItem getSourceHost();

    HostDynamicInfoItem getTargetHost();

    /**
     * Source comes before target and null hosts are dropped, so the list has zero to two entries.
     * With only a source host it holds exactly one.
     */
    @Override
    default Collection<HostDynamicInfoItem> getHosts() {
        return Stream
                .of(getSourceHost(), getTargetHost())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Override
    default NamedIdObject<Long> getUnit() {
        return getMaintenanceGroup();
    }
}
