/*
 * Holds the filters for the committed MM maintenance-group search by forwarding every interface
 * getter and every setter to one nested common criteria object. Lombok generates
 * getCommonCriteria, setCommonCriteria and a toString that prints the nested object. Each
 * forwarding method reads the nested object through getCommonCriteria. Swapping it with
 * setCommonCriteria changes all filter values together, and setting it to null makes every
 * forwarding call throw a NullPointerException.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString
@AutoCoverage
public class MMMigrationBatchCommittedMaintenanceGroupSearchCriteria implements IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {
    /**
     * Created at construction, so the setters can be used right away on a new instance. All filter
     * values are stored in this nested object and none in fields of this class.
     */
    MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();

    @Override
    public long getMigrationBatchId() {
        // A primitive return, so the batch id can never come back as null through this class.
        return getCommonCriteria().getMigrationBatchId();
    }

    @Override
    public Long getMaintenanceGroupId() {
        return getCommonCriteria().getMaintenanceGroupId();
    }

    @Override
    public String getMaintenanceGroupName() {
        return getCommonCriteria().getMaintenanceGroupName();
    }

    @Override
    public Long getSourceProviderId() {
        return getCommonCriteria().getSourceProviderId();
    }

    @Override
    public Long getTargetProviderId() {
        return getCommonCriteria().getTargetProviderId();
    }

    @Override
    public Long getTargetFreedomFarmId() {
        return getCommonCriteria().getTargetFreedomFarmId();
    }

    @Override
    public String getSourceHostName() {
        return getCommonCriteria().getSourceHostName();
    }

    @Override
    public String getTargetHostName() {
        return getCommonCriteria().getTargetHostName();
    }

    @Override
    public Date getCommittedAtFrom() {
        return getCommonCriteria().getCommittedAtFrom();
    }

    @Override
    public Date getCommittedAtTo() {
        return getCommonCriteria().getCommittedAtTo();
    }

    /**
     * The shared interface demands only this setter. The remaining setters exist only on this
     * concrete class and cannot be called through the interface type.
     */
    @Override
    public void setMigrationBatchId(final long migrationBatchId) {
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    public void setMaintenanceGroupId(final Long maintenanceGroupId) {
        getCommonCriteria().setMaintenanceGroupId(maintenanceGroupId);
    }

    public void setMaintenanceGroupName(final String maintenanceGroupName) {
        getCommonCriteria().setMaintenanceGroupName(maintenanceGroupName);
    }

    public void setSourceProviderId(final Long sourceProviderId) {
        getCommonCriteria().setSourceProviderId(sourceProviderId);
    }

    public void setTargetProviderId(final Long targetProviderId) {
        getCommonCriteria().setTargetProviderId(targetProviderId);
    }

    public void setTargetFreedomFarmId(final Long targetFreedomFarmId) {
        getCommonCriteria().setTargetFreedomFarmId(targetFreedomFarmId);
    }

    public void setSourceHostName(final String sourceHostName) {
        getCommonCriteria().setSourceHostName(sourceHostName);
    }

    public void setTargetHostName(final String targetHostName) {
        getCommonCriteria().setTargetHostName(targetHostName);
    }

    /**
     * The commit-time bounds are kept as passed in, without any check that the lower bound
     * precedes the upper one.
     */
    public void setCommittedAtFrom(final Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(final Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}
