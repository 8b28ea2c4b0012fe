/*
 * Flattens one account statement charge entry into a row of ids, category and amounts for a CRUD
 * listing. The constructor walks from the entry to its statement, then the account, then the
 * partition. A missing link leaves statementId and tenantId null instead of failing.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

@lombok.Getter
@lombok.Setter
@lombok.ToString
@lombok.NoArgsConstructor
@AutoCoverage
public class TenantStmtChargeEntryCRUDItem implements CRUDItem<Long> {
    private Long id;
    private Long statementId;
    private Long tenantId;
    private String category;
    private double units;
    private double unitCost;
    private double total;

    public TenantStmtChargeEntryCRUDItem(AcctStmtEntryLocal acctStmtEntry) {
        id = acctStmtEntry.getId();
        AcctStmtLocal stmt = acctStmtEntry.getAccountStatement();
        statementId = stmt == null ? null : stmt.getId();
        AccountLocal acc = stmt == null ? null : stmt.getAccount();
        PartitionLocal part = acc == null ? null : acc.getPartition();
        tenantId = part == null ? null : part.getId();
        category = acctStmtEntry.getCategory();
        units = acctStmtEntry.getUnits();
        unitCost = acctStmtEntry.getUnitCost();
        // The total is computed here rather than read from the entry: 3 units at 2.5 each give
        // 7.5. The setters do not recompute it.
        total = units * unitCost;
    }

    @Override
    public void trimStringFields() {
    }
}
