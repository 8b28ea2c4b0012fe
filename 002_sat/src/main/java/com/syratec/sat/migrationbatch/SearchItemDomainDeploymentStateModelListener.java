/*
 * Reacts to changes in a model of unit-hosts search items by turning the changed items into
 * domain-host relations and asking the domain manager for their deployment states.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.DomainHostRelation;
import com.syratec.sat.domain.DomainManager;

import java.util.Collection;
import java.util.Map;

public class SearchItemDomainDeploymentStateModelListener implements
        AdvancedDataModel.Listener<IMigrationBatchUnitHostsRelationSearchItem, Long> {

    private DomainManager domainManager;

    public SearchItemDomainDeploymentStateModelListener(DomainManager domainManager) {
        this.domainManager = domainManager;
    }

    @Override
    public void onItemsChanged(Map<Long, IMigrationBatchUnitHostsRelationSearchItem> items) {
        // Only the map's values are used; its Long keys play no part in the request.
        Collection<DomainHostRelation> itemsToRequest = IMigrationBatchUnitHostsRelationSearchItem.map(items.values(), DomainHostRelation::new);
        domainManager.requestDeploymentStates(false, itemsToRequest);
    }
}
