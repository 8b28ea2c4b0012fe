/*
 * Represents one row of the committed MM maintenance-group search by wrapping a common item built
 * from the database row. Every shared getter and setter, and the dynamic-info update, forwards to
 * that item. Unlike the all-groups item it carries no state text. Its host and unit values reach
 * the generic batch code through the host relation contract it also implements.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@ToString
@AutoCoverage
public class MMMigrationBatchCommittedMaintenanceGroupSearchItem implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem {
    /**
     * Set only by the constructor that takes a database row. After the Lombok no-argument
     * constructor it remains null, and every forwarding method then throws a NullPointerException.
     */
    MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem;

    public MMMigrationBatchCommittedMaintenanceGroupSearchItem(final MigrationBatchMaintenanceGroupLocal dbItem) {
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
    }

    /**
     * Has no logic of its own. Whatever the common item changes here is what the getters below
     * report afterwards.
     */
    @Override
    public void updateDynamicInfo(final DynamicInfoProvider dynamicInfoProvider) {
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

    @Override
    public Long getId() {
        return commonItem.getId();
    }

    /**
     * The NamedLongIdValue return also satisfies the NamedIdObject<Long> return of the host
     * relation interface, so the default getUnit yields this same object.
     */
    @Override
    public NamedLongIdValue getMaintenanceGroup() {
        return commonItem.getMaintenanceGroup();
    }

    @Override
    public NamedLongIdValue getSourceProvider() {
        return commonItem.getSourceProvider();
    }

    @Override
    public NamedLongIdValue getTargetProvider() {
        return commonItem.getTargetProvider();
    }

    @Override
    public NamedLongIdValue getTargetFreedomFarm() {
        return commonItem.getTargetFreedomFarm();
    }

    @Override
    public HostDynamicInfoItem getSourceHost() {
        return commonItem.getSourceHost();
    }

    @Override
    public HostDynamicInfoItem getTargetHost() {
        return commonItem.getTargetHost();
    }

    @Override
    public long getCommittedAt() {
        return commonItem.getCommittedAt();
    }

    /**
     * These setters write through to the nested item, so they change the values the interface
     * getters report. They rely on the row constructor having run.
     */
    public void setId(final Long id) {
        commonItem.setId(id);
    }

    public void setMaintenanceGroup(final NamedLongIdValue maintenanceGroup) {
        commonItem.setMaintenanceGroup(maintenanceGroup);
    }

    public void setSourceProvider(final NamedLongIdValue sourceProvider) {
        commonItem.setSourceProvider(sourceProvider);
    }

    public void setTargetProvider(final NamedLongIdValue targetProvider) {
        commonItem.setTargetProvider(targetProvider);
    }

    public void setTargetFreedomFarm(final NamedLongIdValue targetFreedomFarm) {
        commonItem.setTargetFreedomFarm(targetFreedomFarm);
    }

    public void setSourceHost(final HostDynamicInfoItem sourceHost) {
        commonItem.setSourceHost(sourceHost);
    }

    public void setTargetHost(final HostDynamicInfoItem targetHost) {
        commonItem.setTargetHost(targetHost);
    }

    public void setCommittedAt(final long committedAt) {
        commonItem.setCommittedAt(committedAt);
    }
}
