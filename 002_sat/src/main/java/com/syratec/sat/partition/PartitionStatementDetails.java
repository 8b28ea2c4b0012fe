/*
 * Builds a read-only snapshot of an account statement for the CRUD layer. The constructor copies
 * the statement's scalar fields and wraps its contact, charges and log entries in their own CRUD
 * items. It then derives credit and debit totals from the wrapped log entries, so those totals
 * always match the logEntries list. The tenant id is looked up through the statement's account and
 * that account's partition.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class PartitionStatementDetails implements CRUDItem<Long> {

  private Long id;
  private Long tenantId;

  private long date;

  private String accountNum;
  private double startingBalance;
  private double endingBalance;
  private double periodTotal;
  private long periodStart;
  private long periodEnd;
  private TenantStatementContactCRUDItem contact;
  private List<TenantStmtChargeEntryCRUDItem> serviceCharges;
  private List<TenantStmtLogEntryCRUDItem> logEntries;
  private double totalCredits;
  private double totalDebits;

  public PartitionStatementDetails(AcctStmtLocal local) {
    this.id = local.getId();
    // The Optional chain gives a null tenantId, not a NullPointerException, when the statement has
    // no account or the account has no partition.
    this.tenantId =
        Optional.ofNullable(local.getAccount()).map(AccountLocal::getPartition).map(PartitionLocal::getId).orElse(null);
    // The date field holds whatever getStmtId returns.
    this.date = local.getStmtId();
    this.accountNum = local.getNum();
    this.startingBalance = local.getStartingBalance();
    this.endingBalance = local.getEndingBalance();
    this.periodTotal = local.getPeriodTotal();
    this.periodStart = local.getPeriodStart();
    this.periodEnd = local.getPeriodEnd();
    // A statement without a contact keeps contact null; otherwise the contact is wrapped once
    // here.
    this.contact = local.getContact() == null ? null : new TenantStatementContactCRUDItem(local.getContact());
    this.serviceCharges = new ArrayList<>();
    for (AcctStmtEntryLocal charge : local.getCharges()) {
      this.serviceCharges.add(new TenantStmtChargeEntryCRUDItem(charge));
    }
    this.logEntries = new ArrayList<>();
    for (AcctLogEntryLocal el : local.getLogEntries()) {
      this.logEntries.add(new TenantStmtLogEntryCRUDItem(el));
    }

    // Positive totals add to debits, and zero or negative totals are subtracted, which stores
    // credits as positive amounts. For example, totals 30, -20 and 0 give debits 30 and credits
    // 20. Local sums are used so each field is assigned once, after the loop.
    double tmpTotalCredits = 0;
    double tmpTotalDebits = 0;
    for (TenantStmtLogEntryCRUDItem logEntry : logEntries) {
      if (logEntry.getTotal() > 0) {
        tmpTotalDebits += logEntry.getTotal();
      } else {
        tmpTotalCredits -= logEntry.getTotal();
      }
    }
    this.totalCredits = tmpTotalCredits;
    this.totalDebits = tmpTotalDebits;
  }

  /**
   * Left empty, so string fields keep the values read from the statement.
   */
  @Override
  public void trimStringFields() {
  }

}
