/*
 * Adapts a MaintenanceGroupItem into a named, id-bearing start entry. Id and name are read through
 * to the wrapped item on each call, while the primary core host id and name, the maintenance core
 * host name and the maintenance farm id are copied from the item's database info when the entry is
 * built. The candidate boards are fixed at construction. The selected board, the action info and
 * the maintenance farm id stay mutable, so a caller can adjust them before
 * MaintenanceGroupStartItemConverter turns the entry into a migration request.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import java.util.Collection;

import lombok.ToString;

@ToString
@AutoCoverage
public class MaintenanceGroupStartItem implements NamedIdObject<Long> {
    /**
     * Sets every final field to null, because Java requires each final field to be assigned in
     * every constructor.
     */
    MaintenanceGroupStartItem() {
        primaryCoreHost = null;
        maintenanceCoreHostName = null;
        boards = null;
        item = null;
    }

    /**
     * Reads the primary host, maintenance host and maintenance farm from item.getDbInfo() once
     * here, so item, its db info and those three parts must be non-null, and later changes to them
     * are not seen by this entry.
     */
    MaintenanceGroupStartItem(MaintenanceGroupItem item, ActionInfo actionInfo, Collection<NamedIdObject<Long>> boards) {
        this.item = item;
        this.actionInfo = actionInfo;
        this.boards = boards;
        MaintenanceDbInfo dbInfo = item.getDbInfo();

        primaryCoreHost = NamedIdObject.Factory.create(
                dbInfo.getPrimaryHost().getCoreHostHostId(),
                dbInfo.getPrimaryHost().getCoreHostName());

        maintenanceCoreHostName = dbInfo.getMaintenanceHost().getCoreHostName();

        // Only an initial value: setMaintenanceFarmId can replace it, and the converter passes it
        // on only for farm maintenance.
        maintenanceFarmId = dbInfo.getMaintenanceFarm().getId();
    }

    @Override
    public Long getId() {
        return item.getId();
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    @Override
    public String getName() {
        return item.getName();
    }

    public Collection<NamedIdObject<Long>> getBoards() {
        return boards;
    }

    public Long getPrimaryCoreHostHostId() {
        return primaryCoreHost.getId();
    }

    public String getPrimaryCoreHostName() {
        return primaryCoreHost.getName();
    }

    public String getMaintenanceCoreHostName() {
        return maintenanceCoreHostName;
    }

    public NamedIdObject<Long> getSelectedBoard() {
        return selectedBoard;
    }

    public void setSelectedBoard(NamedIdObject<Long> selectedBoard) {
        this.selectedBoard = selectedBoard;
    }

    public Long getMaintenanceFarmId() {
        return maintenanceFarmId;
    }

    public void setMaintenanceFarmId(Long maintenanceFarmId) {
        this.maintenanceFarmId = maintenanceFarmId;
    }

    /**
     * Keeps the primary core host id and name together; the two getPrimaryCoreHost getters read
     * them from here.
     */
    private final NamedIdObject<Long> primaryCoreHost;
    private final String maintenanceCoreHostName;
    private NamedIdObject<Long> selectedBoard;
    private Long maintenanceFarmId;

    private ActionInfo actionInfo;

    private final Collection<NamedIdObject<Long>> boards;
    private final MaintenanceGroupItem item;

}
