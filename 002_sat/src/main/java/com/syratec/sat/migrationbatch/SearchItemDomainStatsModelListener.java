/*
 * Reacts to changes in a model of unit-hosts search items by converting them with a supplied
 * converter into domain-id/host-name keys and asking the agent stats provider for stats on those
 * keys. The conversion rule comes from the caller, so the same listener serves any mapping from
 * unit id and host to a key.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainIdHostName;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public class SearchItemDomainStatsModelListener implements
    AdvancedDataModel.Listener<IMigrationBatchUnitHostsRelationSearchItem, Long> {

    private AgentStatsProvider agentStatsProvider;
    /**
     * Called by the interface's map helper to build one key from a Long and a NamedObject.
     */
    private BiFunction<Long, NamedObject, DomainIdHostName> searchItemToUnitIdHostNameConverter;

    public SearchItemDomainStatsModelListener(AgentStatsProvider agentStatsProvider, BiFunction<Long, NamedObject, DomainIdHostName> searchItemToUnitIdHostNameConverter) {
        this.agentStatsProvider = agentStatsProvider;
        this.searchItemToUnitIdHostNameConverter = searchItemToUnitIdHostNameConverter;
    }

    @Override
    public void onItemsChanged(Map<Long, IMigrationBatchUnitHostsRelationSearchItem> items) {
        // Copying into a HashSet drops keys that compare equal, so two items yielding the same
        // domain id and host name are requested only once.
        Set<DomainIdHostName> itemsToRequest = new HashSet<>(IMigrationBatchUnitHostsRelationSearchItem.map(items.values(),
            searchItemToUnitIdHostNameConverter));
        agentStatsProvider.requestAgentStats(itemsToRequest);
    }
}
