/*
 * Carries one admin fund movement, either as a blank form for a new transfer (no-args constructor)
 * or as a row built from an account log entry. Validation requires action and comment to be
 * non-null, and the shared trimmer length-trims comment.
 */
package com.syratec.sat.partition.funds;

import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@NoArgsConstructor
@ToString
@AutoCoverage
public class PartitionFundCRUDItem implements CRUDItem<Long> {
    
    private Long id;
    private long partitionId;
    private long timestamp;
    @NotNull(message = "{0} {validator.notNull}")
    private TenantFundAction action;
    private double amount;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim
    private String comment;
    
    
    public PartitionFundCRUDItem(AcctLogEntryLocal local) {
        // Gets the partition id by walking from the entry through its log and account to the
        // partition.
        this(local.getAcctLogEntryValue(), local.getAcctLog().getAccount().getPartition().getId());
    }
    
    public PartitionFundCRUDItem(AcctLogEntryValue value, long partitionId) {
        id = value.getId();
        timestamp = value.getTime();
        // An action code that matches no constant leaves action null.
        action = TenantFundAction.getByDbCode(value.getAction());
        amount = value.getAmount();
        comment = value.getComment();
        this.partitionId = partitionId;
    }
    
    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
