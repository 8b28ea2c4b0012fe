/*
 * Describes a search item for a batch unit that has related hosts, and supplies static helpers
 * that walk every unit and host pair. map collects its results through forEach, so both helpers
 * skip hosts without an id. The unit id passed on comes from getUnit, not from the item's own id.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public interface IMigrationBatchUnitHostsRelationSearchItem extends IMigrationBatchUnitSearchItem, IdObject<Long>, Serializable {
    Collection<HostDynamicInfoItem> getHosts();

    static void forEach(Collection<? extends IMigrationBatchUnitHostsRelationSearchItem> items,
                        BiConsumer<Long, NamedIdObject<Long>> consumer) {
        items.forEach(item -> item.getHosts().forEach(host -> {
            // Hosts without an id are skipped. A unit 8 with hosts 3 and null yields one call,
            // with (8, host 3).
            if (host.getId() != null) {
                consumer.accept(item.getUnit().getId(), host);
            }
        }));
    }

    static <T> Collection<T> map(Collection<? extends IMigrationBatchUnitHostsRelationSearchItem> items,
                                 BiFunction<Long, ? super NamedIdObject<Long>, T> converter) {
        // Results follow iteration order, one per host that has an id. Empty input gives an empty
        // list.
        Collection<T> result = new ArrayList<>();
        forEach(items, (unitId, coreHost) -> result.add(converter.apply(unitId, coreHost)));
        return result;
    }
}
