/*
 * Adapts domain search items to the generic unit-and-hosts contract, treating the domain as the
 * unit and its source and target hosts as the hosts.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitHostsRelationSearchItem;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

interface IMGRMigrationBatchDomainSearchItem extends IMigrationBatchUnitHostsRelationSearchItem {
	NamedIdObject<Long> getDomain();
	HostDynamicInfoItem getSourceHost();
	HostDynamicInfoItem getTargetHost();

	@Override
	default Collection<HostDynamicInfoItem> getHosts() {
		// Null hosts are dropped, so the list holds zero, one or two entries, with the source host
		// first.
		return Stream.of(getSourceHost(), getTargetHost()).filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	@Override
	default NamedIdObject<Long> getUnit() {
		return getDomain();
	}
}
