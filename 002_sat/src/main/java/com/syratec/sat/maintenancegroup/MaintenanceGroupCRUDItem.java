/*
 * Form-backing item for creating or editing a maintenance group. The no-arg constructor gives a
 * blank item with empty farm values; the bean constructor copies id, version, host ids and names,
 * farms and the last active migration batch. Host names are final and only shown, while host ids
 * and farms are what the handler reads back to save the group.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.migrationbatch.LastActiveMigrationBatchItem;

import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.jboss.seam.annotations.AutoCreate;

@AutoCoverage
@AutoCreate
@Getter
@Setter
@ToString
public class MaintenanceGroupCRUDItem implements CRUDItem<Long> {

    private Long id;

    /**
     * Sent back with the edit so the handler's optimistic lock check can compare it with the
     * bean's current version.
     */
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    private Long primaryHostId;

    private final String primaryHostName;

    @NotNull(message = "{0} {validator.notNull}")
    private Long maintenanceHostId;

    private final String maintenanceHostName;

    private NamedLongIdValue primaryFarm;

    private NamedLongIdValue maintenanceFarm;

    private LastActiveMigrationBatchItem lastActiveMigrationBatch;

    /**
     * The only string fields are the final host names, so there is nothing to trim.
     */
    @Override
    public void trimStringFields() {
    }

    public MaintenanceGroupCRUDItem() {
        this.primaryHostName = null;
        this.maintenanceHostName = null;
        // Empty values with null id and name instead of null, so code that reads the farm id needs
        // no null check on the farm itself.
        this.primaryFarm = new NamedLongIdValue(null, null);
        this.maintenanceFarm = new NamedLongIdValue(null, null);
    }

    public MaintenanceGroupCRUDItem(MaintenanceGroupLocal bean) {
        id = bean.getId();
        entityVersion = bean.getEntityVersion();

        // Yields null when the group has no primary core host or that domain host has no host; the
        // name comes from DomainHostUtils.
        primaryHostId = Optional.ofNullable(bean.getPrimaryCoreHost()).map(DomainHostLocal::getHost).map(HostLocal::getId).orElse(null);
        primaryHostName = DomainHostUtils.getHostName(bean.getPrimaryCoreHost());

        maintenanceHostId = Optional.ofNullable(bean.getMaintenanceCoreHost()).map(DomainHostLocal::getHost).map(HostLocal::getId).orElse(null);
        maintenanceHostName = DomainHostUtils.getHostName(bean.getMaintenanceCoreHost());

        primaryFarm = NamedLongIdValue.create(bean.getPrimaryFarm());
        maintenanceFarm = NamedLongIdValue.create(bean.getMaintenanceFarm());

        // Built only when both the group's migration-batch link and its batch exist; otherwise the
        // field stays null.
        lastActiveMigrationBatch = bean.getLastActiveMigrationBatchMaintenanceGroup() != null && bean.getLastActiveMigrationBatchMaintenanceGroup().getMigrationBatch() != null
                ? new LastActiveMigrationBatchItem(bean.getLastActiveMigrationBatchMaintenanceGroup().getMigrationBatch())
                : null;
    }
}
