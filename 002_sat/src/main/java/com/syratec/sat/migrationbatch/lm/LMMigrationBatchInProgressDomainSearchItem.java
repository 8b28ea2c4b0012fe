/*
 * Represents one in-progress LM batch unit as a row, delegating every listed field to a shared
 * common item and adding the unit's live migration status. updateDynamicInfo refreshes the common
 * item first and then looks up the status by domain id. Rows start with no status until the first
 * refresh.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import com.google.common.annotations.VisibleForTesting;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The LM migration batch in progress domain search item.
 */
@ToString
@NoArgsConstructor
@AutoCoverage
public class LMMigrationBatchInProgressDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem,
    ILMMigrationBatchDomainSearchItem {

  /**
   * Stays null after the no-arg constructor; every getter below throws NullPointerException until
   * the other constructor or setCommonItem supplies it.
   */
  private LMMigrationBatchDomainCommonSearchItem commonItem;

  /**
   * Only set in updateDynamicInfo, and the provider may return null; loadNasMigrationDetails
   * checks for that.
   */
  @Getter
  private IDomainMigrationStatus migrationState;

  /**
   * Instantiates a new LM migration batch in progress domain search item.
   *
   * @param migrationBatchUnitLocal an LM migration batch unit
   */
  public LMMigrationBatchInProgressDomainSearchItem(MigrationBatchDomainLocal migrationBatchUnitLocal) {
    commonItem = new LMMigrationBatchDomainCommonSearchItem(migrationBatchUnitLocal);
  }

  @Override
  public void updateDynamicInfo(DynamicInfoProvider infoProvider) {
    commonItem.updateDynamicInfo(infoProvider);
    // Runs after the common refresh; the lookup key comes from getDomain().getId().
    migrationState = infoProvider.getDomainMigrationStatusProvider().getStatus(getDomain().getId());
  }

  @Override
  public Long getId() {
    return commonItem.getId();
  }

  @Override
  public NamedLongIdValue getDomain() {
    return commonItem.getDomain();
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
  public NamedLongIdValue getSourceFreedomFarm() {
    return commonItem.getSourceFreedomFarm();
  }

  @Override
  public NamedLongIdValue getActiveDataCenterTargetFreedomFarm() {
    return commonItem.getActiveDataCenterTargetFreedomFarm();
  }

  @Override
  public NamedLongIdValue getPdcTargetFreedomFarm() {
    return commonItem.getPdcTargetFreedomFarm();
  }

  @Override
  public NamedLongIdValue getBdcTargetFreedomFarm() {
    return commonItem.getBdcTargetFreedomFarm();
  }

  @Override
  public HostDomainDynamicInfoItem getSourceHost() {
    return commonItem.getSourceHost();
  }

  @Override
  public HostDomainDynamicInfoItem getActiveDataCenterTargetHost() {
    return commonItem.getActiveDataCenterTargetHost();
  }

  @Override
  public HostDomainDynamicInfoItem getInactiveDataCenterTargetHost() {
    return commonItem.getInactiveDataCenterTargetHost();
  }

  @Override
  public long getCommittedAt() {
    return commonItem.getCommittedAt();
  }

  @VisibleForTesting
  void setCommonItem(LMMigrationBatchDomainCommonSearchItem commonItem) {
    this.commonItem = commonItem;
  }
}
