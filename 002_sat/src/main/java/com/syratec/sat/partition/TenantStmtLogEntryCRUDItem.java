/*
 * Copies one account statement log entry into a flat CRUD row and resolves the statement and
 * tenant ids through a null-tolerant chain. The numeric action code is stored as a label by
 * actionToString. getTotal turns that label back into a code with stringtoAction and uses it to
 * sign the amount.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

@lombok.Getter
@lombok.Setter
@lombok.ToString
@lombok.NoArgsConstructor
@AutoCoverage
public class TenantStmtLogEntryCRUDItem implements CRUDItem<Long> {
    private Long id;
    private Long statementId;
    private Long tenantId;
    private long time;
    private String comment;
    private String action;
    private double amount;

    public TenantStmtLogEntryCRUDItem(AcctLogEntryLocal acctStmtLogEntry) {
        id = acctStmtLogEntry.getId();
        AcctStmtLocal stmt = acctStmtLogEntry.getAccountStatement();
        statementId = stmt == null ? null : stmt.getId();
        AccountLocal acc = stmt == null ? null : stmt.getAccount();
        PartitionLocal part = acc == null ? null : acc.getPartition();
        tenantId = part == null ? null : part.getId();
        time = acctStmtLogEntry.getTime();
        comment = acctStmtLogEntry.getComment();
        action = actionToString(acctStmtLogEntry.getAction());
        amount = acctStmtLogEntry.getAmount();
    }

    public double getTotal() {
        // Only a Debit label keeps the amount positive. Credit, Unknown or a null action give its
        // negation, so amount 10 with Credit yields -10.
        return amount * ((action != null && Integer.valueOf(2).equals(stringtoAction(action))) ? 1 : -1);
    }

    public static String actionToString(int action) {
        switch (action) {
            case 2:
                return "Debit";
            case 1:
                return "Credit";
        }
        // Codes other than 1 and 2 become Unknown, which stringtoAction maps back to null.
        return "Unknown";
    }

    public static Integer stringtoAction(String action) {
        // Switching on a null string throws NullPointerException, so callers must check for null
        // first, as getTotal does.
        switch (action) {
            case "Debit":
                return 2;
            case "Credit":
                return 1;
        }
        return null;
    }

    @Override
    public void trimStringFields() {
    }
}
