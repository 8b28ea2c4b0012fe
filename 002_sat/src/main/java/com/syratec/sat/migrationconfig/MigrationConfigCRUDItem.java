/*
 * Form item holding the seven migration settings that MigrationConfigCRUDHandler reads and writes
 * as a group; each is an int bounded by a Hibernate Validator range.
 */
package com.syratec.sat.migrationconfig;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Range;

@Getter
@Setter
@ToString
@AutoCoverage
public class MigrationConfigCRUDItem implements CRUDItem<Long> {

    /**
     * Never set by MigrationConfigCRUDHandler.read, so it stays null there.
     */
    private Long id;

    /**
     * The upper bound equals Integer.MAX_VALUE, so in practice only negative values are rejected.
     */
    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxSpeedPerDataCenter;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxSpeedPerCoreServer;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxSwitchoverTimeMin;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int nasMigrationTimeoutMin;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxTimeUntilDomainsCanBeAddedToBatchDays;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int announcementTimeSec;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int grBatchRetentionSuccessDays;

    /**
     * Empty because the item has no String fields to trim.
     */
    @Override
    public void trimStringFields() {}
}
