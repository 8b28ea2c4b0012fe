/*
 * Holds the filter values for searching the completed maintenance groups of a migration batch. The
 * fields shared with the other state views sit in one embedded common criteria object. Every
 * shared getter and setter here forwards to that object, so those values live only there and never
 * in fields of this class. A forced-at range is added as its own pair of fields. Lombok generates
 * the remaining accessors, including ones for the embedded object and both forced-at bounds.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class MMMigrationBatchCompletedMaintenanceGroupSearchCriteria
		implements IMMMigrationBatchMaintenanceGroupCommonSearchCriteria
{
	/**
	 * Created with the instance so the forwarding methods have a target from the start. The
	 * Lombok-generated setter can replace it, which swaps every shared filter value seen through
	 * this class at once. If it is set to null, each forwarding call fails with a
	 * NullPointerException.
	 */
	private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();
	/**
	 * The forced-at bounds are Long values, unlike the committed-at bounds, which the common
	 * criteria keeps as Date; both start as null.
	 */
	private Long forcedAtFrom;
	private Long forcedAtTo;

	@Override
	public long getMigrationBatchId()
	{
		return commonCriteria.getMigrationBatchId();
	}

	@Override
	public Long getMaintenanceGroupId()
	{
		return commonCriteria.getMaintenanceGroupId();
	}

	@Override
	public String getMaintenanceGroupName()
	{
		return commonCriteria.getMaintenanceGroupName();
	}

	@Override
	public Long getSourceProviderId()
	{
		return commonCriteria.getSourceProviderId();
	}

	@Override
	public Long getTargetProviderId()
	{
		return commonCriteria.getTargetProviderId();
	}

	@Override
	public Long getTargetFreedomFarmId()
	{
		return commonCriteria.getTargetFreedomFarmId();
	}

	@Override
	public String getSourceHostName()
	{
		return commonCriteria.getSourceHostName();
	}

	@Override
	public String getTargetHostName()
	{
		return commonCriteria.getTargetHostName();
	}

	@Override
	public Date getCommittedAtFrom()
	{
		return commonCriteria.getCommittedAtFrom();
	}

	@Override
	public Date getCommittedAtTo()
	{
		return commonCriteria.getCommittedAtTo();
	}

	@Override
	public void setMigrationBatchId(long migrationBatchId)
	{
		commonCriteria.setMigrationBatchId(migrationBatchId);
	}

	public void setMaintenanceGroupId(Long maintenanceGroupId)
	{
		commonCriteria.setMaintenanceGroupId(maintenanceGroupId);
	}

	public void setMaintenanceGroupName(String maintenanceGroupName)
	{
		commonCriteria.setMaintenanceGroupName(maintenanceGroupName);
	}

	public void setSourceProviderId(Long sourceProviderId)
	{
		commonCriteria.setSourceProviderId(sourceProviderId);
	}

	public void setTargetProviderId(Long targetProviderId)
	{
		commonCriteria.setTargetProviderId(targetProviderId);
	}

	public void setTargetFreedomFarmId(Long targetFreedomFarmId)
	{
		commonCriteria.setTargetFreedomFarmId(targetFreedomFarmId);
	}

	public void setSourceHostName(String sourceHostName)
	{
		commonCriteria.setSourceHostName(sourceHostName);
	}

	public void setTargetHostName(String targetHostName)
	{
		commonCriteria.setTargetHostName(targetHostName);
	}

	public void setCommittedAtFrom(Date committedAtFrom)
	{
		commonCriteria.setCommittedAtFrom(committedAtFrom);
	}

	public void setCommittedAtTo(Date committedAtTo)
	{
		commonCriteria.setCommittedAtTo(committedAtTo);
	}
}
