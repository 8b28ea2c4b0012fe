/*
 * Holds the filters for searching completed migration batch domains. The shared filters live in a
 * nested MGRMigrationBatchDomainCommonSearchCriteria, and the interface accessors read and write
 * through to it. Only the forced-at bounds are stored on this object itself. The shared query
 * builder and the domain component factory reach the nested values through the
 * IMGRMigrationBatchDomainCommonSearchCriteria methods.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchCompletedDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {
	/**
	 * Created up front so every delegating accessor has a target from construction on. The Lombok
	 * setter can swap this object, and then every delegating getter and setter works on the new
	 * one.
	 */
	private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria();
	/**
	 * The forced-at range is kept here as Long values, unlike the Date committed-at range. It does
	 * not travel with commonCriteria.
	 */
	private Long forcedAtFrom;
	private Long forcedAtTo;

	@Override
	public long getMigrationBatchId() {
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
	public Long getTargetFreedomFarmId() {
		return commonCriteria.getTargetFreedomFarmId();
	}

	@Override
	public String getSourceHostName() {
		return commonCriteria.getSourceHostName();
	}

	@Override
	public String getTargetHostName() {
		return commonCriteria.getTargetHostName();
	}

	@Override
	public Date getCommittedAtFrom() {
		return commonCriteria.getCommittedAtFrom();
	}

	@Override
	public Date getCommittedAtTo() {
		return commonCriteria.getCommittedAtTo();
	}

	/**
	 * This is the only setter declared by the interface. The component factory calls it through
	 * getSearchCriteria() to tie a new component to its batch id.
	 */
	@Override
	public void setMigrationBatchId(long migrationBatchId) {
		commonCriteria.setMigrationBatchId(migrationBatchId);
	}

	/**
	 * These setters are not interface overrides. They still write into commonCriteria, so the
	 * values they set are the ones the common query builder reads.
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
