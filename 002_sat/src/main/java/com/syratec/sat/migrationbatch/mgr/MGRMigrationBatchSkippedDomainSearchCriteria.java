/*
 * Search criteria for domains skipped in a migration batch. It keeps its own skip-reason filter
 * and forwards each shared field to an embedded common criteria object. That covers the batch id,
 * domain id and name, source and target provider, farm and host name, and the committed-at range,
 * so every explicit getter and setter here reads or writes that one object.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class MGRMigrationBatchSkippedDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {

    /**
     * Created eagerly so the forwarding setters work on a fresh instance; replacing it through the
     * generated setter swaps every common value at once, and setting it to null makes every
     * forwarding method throw NullPointerException.
     */
    private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria();
    /**
     * Skip-reason filter specific to skipped domains, kept here rather than in the common
     * criteria.
     */
    private MigrationBatchDomainSkippedReason skippedReason;

    /**
     * Returns a primitive long, unlike the other ids, which are nullable Long values.
     */
    public long getMigrationBatchId() {
        return commonCriteria.getMigrationBatchId();
    }

    public Long getDomainId() {
        return commonCriteria.getDomainId();
    }

    public String getDomainName() {
        return commonCriteria.getDomainName();
    }

    public Long getSourceProviderId() {
        return commonCriteria.getSourceProviderId();
    }

    public Long getTargetProviderId() {
        return commonCriteria.getTargetProviderId();
    }

    public Long getSourceFreedomFarmId() {
        return commonCriteria.getSourceFreedomFarmId();
    }

    public Long getTargetFreedomFarmId() {
        return commonCriteria.getTargetFreedomFarmId();
    }

    public String getSourceHostName() {
        return commonCriteria.getSourceHostName();
    }

    public String getTargetHostName() {
        return commonCriteria.getTargetHostName();
    }

    public Date getCommittedAtFrom() {
        return commonCriteria.getCommittedAtFrom();
    }

    public Date getCommittedAtTo() {
        return commonCriteria.getCommittedAtTo();
    }

    /**
     * Takes a primitive long, so the batch id cannot be cleared to null through this setter.
     */
    public void setMigrationBatchId(long migrationBatchId) {
        commonCriteria.setMigrationBatchId(migrationBatchId);
    }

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

    public void setTargetFreedomFarmId(Long targetFreedomFarmId) {
        commonCriteria.setTargetFreedomFarmId(targetFreedomFarmId);
    }

    public void setSourceHostName(String sourceHostName) {
        commonCriteria.setSourceHostName(sourceHostName);
    }

    public void setTargetHostName(String targetHostName) {
        commonCriteria.setTargetHostName(targetHostName);
    }

    public void setCommittedAtFrom(Date committedAtFrom) {
        commonCriteria.setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        commonCriteria.setCommittedAtTo(committedAtTo);
    }
}
