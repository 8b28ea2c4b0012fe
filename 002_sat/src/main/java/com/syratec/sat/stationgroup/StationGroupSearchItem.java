package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.io.Serializable;

import org.hibernate.validator.Pattern;

/**
 * Search criterion and result row for station groups. The provider and region names are read-only
 * and come only from the entity. The pattern on name and partitionName accepts only a value with
 * at least one non-whitespace character: "  a " passes, "   " fails.
 */
public class StationGroupSearchItem implements LongIdObject, Serializable {

    /** identifier */
    private Long id;

    /** station group name */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;

    /** serial number */
    private String serialNumber;

    /** mac address */
    private String macAddress;

    /** partition id */
    private Long partitionId;

    /** partition name */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String partitionName;

    /** media provider identifier */
    private Long providerId;

    /** provider name */
    private final String providerName;

    /**
     * region of the primary cluster
     */
    private Long primaryRegionId;

    /**
     * region of the primary cluster
     */
    private final String primaryRegionName;

    /**
     * region of the secondary cluster
     */
    private Long secondaryRegionId;

    /**
     * region of the secondary cluster
     */
    private final String secondaryRegionName;

    /** hide default constructor */
    StationGroupSearchItem() {
        // Package-private constructor. The final name fields must be assigned here, so they are
        // null and all ids start out null.
        this.providerName = null;
        this.primaryRegionName = null;
        this.secondaryRegionName = null;
    }

    /**
     * Fills search item from stationGroup as partition and media provider may be null create search item from stationGroup
     * without these fields
     *
     * @param stationGroup station group
     */
    StationGroupSearchItem(final StationGroupLocal stationGroup) {
        // Partition, provider and each region are null-checked separately. A missing one leaves
        // both its id and its name null while the other fields are still filled.
        this.id = stationGroup.getId();
        this.name = stationGroup.getName();
        this.serialNumber = stationGroup.getSerialNum();
        this.macAddress = stationGroup.getMac();
        this.partitionId = stationGroup.getPartition() == null ? null : stationGroup.getPartition().getId();
        this.partitionName = stationGroup.getPartition() == null ? null : stationGroup.getPartition().getName();
        this.providerId = stationGroup.getProvider() == null ? null : stationGroup.getProvider().getId();
        this.providerName = stationGroup.getProvider() == null ? null : stationGroup.getProvider().getName();
        this.primaryRegionId = stationGroup.getPrimaryRegion() == null ? null : stationGroup.getPrimaryRegion().getId();
        this.primaryRegionName = stationGroup.getPrimaryRegion() == null ? null : stationGroup.getPrimaryRegion().getName();
        this.secondaryRegionId = stationGroup.getSecondaryRegion() == null ? null : stationGroup.getSecondaryRegion().getId();
        this.secondaryRegionName = stationGroup.getSecondaryRegion() == null ? null : stationGroup.getSecondaryRegion().getName();
    }

    /** trims string fields */
    public void trimStringFields() {
        // Only name, serial number and MAC address are trimmed. partitionName is left as given.
        this.name = StrUtils.nullTrimStr(this.name);
        this.serialNumber = StrUtils.nullTrimStr(this.serialNumber);
        this.macAddress = StrUtils.nullTrimStr(this.macAddress);
    }

    /** @return The id */
    @Override
    public Long getId() {
        return id;
    }

    /** @param id The id to set */
    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    /** @return The name */
    public String getName() {
        return name;
    }

    /** @param name The name to set */
    public void setName(final String name) {
        this.name = name;
    }

    /** @return the serialNumber */
    public String getSerialNumber() {
        return serialNumber;
    }

    /** @param serialNumber the serialNumber to set */
    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** @return the macAddress */
    public String getMacAddress() {
        return macAddress;
    }

    /** @param macAddress the macAddress to set */
    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }

    /** @return The partitionId */
    public Long getPartitionId() {
        return partitionId;
    }

    /** @param partitionId The partitionId to set */
    public void setPartitionId(final Long partitionId) {
        this.partitionId = partitionId;
    }

    /** @return The partitionName */
    public String getPartitionName() {
        return partitionName;
    }

    /** @param partitionName The partitionName to set */
    public void setPartitionName(final String partitionName) {
        this.partitionName = partitionName;
    }

    /** @return the providerId */
    public Long getProviderId() {
        return providerId;
    }

    /** @param providerId the providerId to set */
    public void setProviderId(final Long providerId) {
        // Changing the id does not update providerName, which keeps the value loaded from the
        // entity.
        this.providerId = providerId;
    }

    /** @return the providerName */
    public String getProviderName() {
        return providerName;
    }

    /** @return primary region identifier */
    public Long getPrimaryRegionId() {
        return primaryRegionId;
    }

    /**
     * id of the primary region to set
     *
     * @param primaryRegionId the primaryRegionId to set
     */
    public void setPrimaryRegionId(final Long primaryRegionId) {
        // primaryRegionName is not updated here and keeps the value loaded from the entity.
        this.primaryRegionId = primaryRegionId;
    }

    /** @return primary region name */
    public String getPrimaryRegionName() {
        return primaryRegionName;
    }

    /** @return secondary region identifier */
    public Long getSecondaryRegionId() {
        return secondaryRegionId;
    }

    /**
     * id of the secondary region to set
     *
     * @param secondaryRegionId secondary region id
     */
    public void setSecondaryRegionId(final Long secondaryRegionId) {
        // secondaryRegionName is not updated here and keeps the value loaded from the entity.
        this.secondaryRegionId = secondaryRegionId;
    }

    /** @return secondary region name */
    public String getSecondaryRegionName() {
        return secondaryRegionName;
    }

    @Override
    public final String toString() {
        // Declared final, so subclasses cannot change how this item is printed.
        return FieldAppender.objectToString(this);
    }
}
