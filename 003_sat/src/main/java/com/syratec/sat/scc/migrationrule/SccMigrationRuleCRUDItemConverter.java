/*
 * Maps the CRUD item to the service's create and update request types, and a service record back
 * to an item. Both request builders copy the same five fields. The partition choice is turned into
 * a domain id by a partition converter that tests can replace.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.scc.model.CreateMigrationRuleRequest;
import com.syratec.sat.scc.model.MigrationRule;
import com.syratec.sat.scc.model.UpdateMigrationRuleRequest;
import com.google.common.annotations.VisibleForTesting;

class SccMigrationRuleCRUDItemConverter {

    private SccMigrationRulePartitionItemConverter partitionConverter = new SccMigrationRulePartitionItemConverter();

    public UpdateMigrationRuleRequest convertForUpdate(SccMigrationRuleCRUDItem crudItem) throws KnownException {
        UpdateMigrationRuleRequest request = new UpdateMigrationRuleRequest();

        // The partition step runs first, so a failed name lookup aborts before any other field is
        // copied.
        request.setDomainId(partitionConverter.convert(crudItem.getPartition()));
        request.setFreedomVersion(crudItem.getFreedomVersion());
        // Only the ids of the named values are sent; their display names are dropped.
        request.setDataCenterId(crudItem.getDataCenter().getId());
        request.setSccFarmId(crudItem.getSccFarm().getId());
        request.setPriority(crudItem.getPriority());

        return request;
    }

    public CreateMigrationRuleRequest convertForCreate(SccMigrationRuleCRUDItem crudItem) throws KnownException {
        CreateMigrationRuleRequest request = new CreateMigrationRuleRequest();

        request.setDomainId(partitionConverter.convert(crudItem.getPartition()));
        request.setFreedomVersion(crudItem.getFreedomVersion());
        request.setDataCenterId(crudItem.getDataCenter().getId());
        request.setSccFarmId(crudItem.getSccFarm().getId());
        request.setPriority(crudItem.getPriority());

        return request;
    }

    /**
     * Delegates to the item constructor, which performs the partition, data-center and farm
     * lookups.
     */
    public SccMigrationRuleCRUDItem convert(MigrationRule restItem) {
        return new SccMigrationRuleCRUDItem(restItem);
    }

    /**
     * Replaces the partition converter used by both request builders.
     */
    @VisibleForTesting
    protected void setPartitionConverter(SccMigrationRulePartitionItemConverter partitionConverter) {
        this.partitionConverter = partitionConverter;
    }
}
