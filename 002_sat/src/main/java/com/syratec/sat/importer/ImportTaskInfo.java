/*
 * Fixed settings for one import task: its queue index, batch size and pause between batches. It
 * also carries a running-task counter that is shared by all tasks given the same AtomicLong.
 */
package com.syratec.sat.importer;

import com.syratec.sat.AutoCoverage;

import java.util.concurrent.atomic.AtomicLong;

import lombok.Getter;

@Getter
@AutoCoverage
public class ImportTaskInfo {
  private final long taskIndex;
  private final int batchSize;
  private final int transactionSleepMsec;
  private final AtomicLong runningTaskCounter;
  public ImportTaskInfo(final long taskIndex, final int batchSize, final int transactionSleepMsec, final AtomicLong runningTaskCounter) {
    this.taskIndex = taskIndex;
    this.batchSize = batchSize;
    this.transactionSleepMsec = transactionSleepMsec;
    this.runningTaskCounter = runningTaskCounter;
  }

}
