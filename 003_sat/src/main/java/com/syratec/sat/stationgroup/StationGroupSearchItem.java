/*
 * Holds the station group search criteria, and also serves as one result row built from a
 * StationGroupLocal. The id, region ids and text fields feed the searcher in StationGroupCRUD. The
 * region names are read-only and are set only when the object is built from an entity. The name
 * and partition-name patterns require any non-null value to contain a non-whitespace character.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.io.Serializable;

import org.hibernate.validator.Pattern;

public class StationGroupSearchItem implements LongIdObject, Serializable {

    private Long id;
    /**
     * The pattern needs at least one non-whitespace character, so "  " fails and " a " passes.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;
    private String serialNumber;
    private String macAddress;
    /**
     * The searcher matches on partitionName, not on this id.
     */
    private Long partitionId;
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String partitionName;
    private Long primaryRegionId;
    /**
     * Null on criteria objects; filled only when the object is built from an entity.
     */
    private final String primaryRegionName;
    private Long secondaryRegionId;
    private final String secondaryRegionName;

    /**
     * Package-private; StationGroupCRUD uses it for the initial criteria and the searcher uses it
     * as the row factory.
     */
    StationGroupSearchItem() {
        primaryRegionName = null;
        secondaryRegionName = null;
    }

    /**
     * Each related partition and region is null-checked, so a group without one gets null id and
     * name fields.
     */
    StationGroupSearchItem(StationGroupLocal local) {
        id = local.getId();
        name = local.getName();
        serialNumber = local.getSerialNum();
        macAddress = local.getMac();
        partitionId = local.getPartition() == null ? null : local.getPartition().getId();
        partitionName = local.getPartition() == null ? null : local.getPartition().getName();

        primaryRegionId = local.getPrimaryRegion() == null ? null : local.getPrimaryRegion().getId();
        primaryRegionName = local.getPrimaryRegion() == null ? null : local.getPrimaryRegion().getName();
        secondaryRegionId =
                local.getSecondaryRegion() == null ? null : local.getSecondaryRegion().getId();
        secondaryRegionName =
                local.getSecondaryRegion() == null ? null : local.getSecondaryRegion().getName();
    }

    /**
     * Only the name, serial number and MAC pass through StrUtils.nullTrimStr; the partition name
     * is left as typed.
     */
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        serialNumber = StrUtils.nullTrimStr(serialNumber);
        macAddress = StrUtils.nullTrimStr(macAddress);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Long getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Long partitionId) {
        this.partitionId = partitionId;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public Long getPrimaryRegionId() {
        return primaryRegionId;
    }

    public void setPrimaryRegionId(Long primaryRegionId) {
        this.primaryRegionId = primaryRegionId;
    }

    public String getPrimaryRegionName() {
        return primaryRegionName;
    }

    public Long getSecondaryRegionId() {
        return secondaryRegionId;
    }

    public void setSecondaryRegionId(Long secondaryRegionId) {
        this.secondaryRegionId = secondaryRegionId;
    }

    public String getSecondaryRegionName() {
        return secondaryRegionName;
    }

    @Override
    public final String toString() {
        // Built by FieldAppender from this object's fields. It is final, so subclasses cannot
        // override it.
        return FieldAppender.objectToString(this);
    }

}
