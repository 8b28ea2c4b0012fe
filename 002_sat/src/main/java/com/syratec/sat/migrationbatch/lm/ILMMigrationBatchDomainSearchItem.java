/*
 * Adapts an LM domain search item to the unit-hosts search item contract: the domain acts as the
 * unit, and the three host accessors supply the host list.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitHostsRelationSearchItem;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

interface ILMMigrationBatchDomainSearchItem extends IMigrationBatchUnitHostsRelationSearchItem {
    NamedIdObject<Long> getDomain();
    HostDynamicInfoItem getSourceHost();
    HostDynamicInfoItem getActiveDataCenterTargetHost();
    HostDynamicInfoItem getInactiveDataCenterTargetHost();

    @Override
    default Collection<HostDynamicInfoItem> getHosts() {
        // Absent hosts are filtered out, so an item with only a source host yields a one-element
        // list and an item with no hosts yields an empty list.
        return Stream.of(getSourceHost(), getActiveDataCenterTargetHost(), getInactiveDataCenterTargetHost()).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    default NamedIdObject<Long> getUnit() {
        // The domain is the unit for LM batches, so listeners reading getUnit get the domain.
        return getDomain();
    }
}
