/*
 * Filter criteria for the failed-domain search. The common filters live in a wrapped
 * LMMigrationBatchDomainCommonSearchCriteria; every interface getter and each common setter
 * forwards to it, while the failed reason is stored here. Lombok adds getters and setters for both
 * fields and a toString showing them. The factory sets the batch id through setMigrationBatchId,
 * and the failed-reason query builder reads getFailedReason.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class LMMigrationBatchFailedDomainSearchCriteria implements ILMMigrationBatchDomainCommonSearchCriteria {
    /**
     * Created eagerly so the forwarding methods work on a new instance. Replacing it through the
     * Lombok setter swaps all common filters at once, and setting it to null would make every
     * forwarding method throw NullPointerException.
     */
    private LMMigrationBatchDomainCommonSearchCriteria commonCriteria = new LMMigrationBatchDomainCommonSearchCriteria();

    /**
     * Not part of the common criteria, so it has no forwarding pair and is read and written only
     * through the Lombok accessors.
     */
    private MigrationBatchDomainFailedReason failedReason;

    @Override
    public long getMigrationBatchId() {
        // Returns 0 until a batch id is set, since the wrapped field is a primitive long.
        return commonCriteria.getMigrationBatchId();
    }

    @Override
    public Long getDomainId() {
        return commonCriteria.getDomainId();
    }

    @Override
    public String getDomainName() {
        return commonCriteria.getDomainName();
    }

    @Override
    public Long getSourceProviderId() {
        return commonCriteria.getSourceProviderId();
    }

    @Override
    public Long getTargetProviderId() {
        return commonCriteria.getTargetProviderId();
    }

    @Override
    public Long getSourceFreedomFarmId() {
        return commonCriteria.getSourceFreedomFarmId();
    }

    @Override
    public Long getActiveDataCenterTargetFreedomFarmId() {
        return commonCriteria.getActiveDataCenterTargetFreedomFarmId();
    }

    @Override
    public Long getPdcTargetFreedomFarmId() {
        return commonCriteria.getPdcTargetFreedomFarmId();
    }

    @Override
    public Long getBdcTargetFreedomFarmId() {
        return commonCriteria.getBdcTargetFreedomFarmId();
    }

    @Override
    public String getSourceHostName() {
        return commonCriteria.getSourceHostName();
    }

    @Override
    public String getActiveDataCenterTargetHostName() {
        return commonCriteria.getActiveDataCenterTargetHostName();
    }

    @Override
    public String getInactiveDataCenterTargetHostName() {
        return commonCriteria.getInactiveDataCenterTargetHostName();
    }

    @Override
    public Date getCommittedAtFrom() {
        // Returns the Date object held by the wrapped criteria, not a copy, so changing it changes
        // the stored filter.
        return commonCriteria.getCommittedAtFrom();
    }

    @Override
    public Date getCommittedAtTo() {
        return commonCriteria.getCommittedAtTo();
    }

    @Override
    public void setMigrationBatchId(long migrationBatchId) {
        commonCriteria.setMigrationBatchId(migrationBatchId);
    }

    /**
     * Each remaining setter writes straight through to the wrapped criteria, so the matching
     * getter reads back the same value.
     */
    public void setDomainId(Long domainId) {
        commonCriteria.setDomainId(domainId);
    }

    public void setDomainName(String domainName) {
        commonCriteria.setDomainName(domainName);
    }

    public void setSourceProviderId(Long sourceProviderId) {
        commonCriteria.setSourceProviderId(sourceProviderId);
    }

    public void setTargetProviderId(Long targetProviderId) {
        commonCriteria.setTargetProviderId(targetProviderId);
    }

    public void setSourceFreedomFarmId(Long sourceFreedomFarmId) {
        commonCriteria.setSourceFreedomFarmId(sourceFreedomFarmId);
    }

    public void setActiveDataCenterTargetFreedomFarmId(Long activeDataCenterTargetFreedomFarmId) {
        commonCriteria.setActiveDataCenterTargetFreedomFarmId(activeDataCenterTargetFreedomFarmId);
    }

    public void setPdcTargetFreedomFarmId(Long pdcTargetFreedomFarmId) {
        commonCriteria.setPdcTargetFreedomFarmId(pdcTargetFreedomFarmId);
    }

    public void setBdcTargetFreedomFarmId(Long bdcTargetFreedomFarmId) {
        commonCriteria.setBdcTargetFreedomFarmId(bdcTargetFreedomFarmId);
    }

    public void setSourceHostName(String sourceHostName) {
        commonCriteria.setSourceHostName(sourceHostName);
    }

    public void setActiveDataCenterTargetHostName(String activeDataCenterTargetHostName) {
        commonCriteria.setActiveDataCenterTargetHostName(activeDataCenterTargetHostName);
    }

    public void setInactiveDataCenterTargetHostName(String inactiveDataCenterTargetHostName) {
        commonCriteria.setInactiveDataCenterTargetHostName(inactiveDataCenterTargetHostName);
    }

    public void setCommittedAtFrom(Date committedAtFrom) {
        commonCriteria.setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        commonCriteria.setCommittedAtTo(committedAtTo);
    }
}
