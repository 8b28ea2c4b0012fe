package com.syratec.sat.partition.funds;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * A transfer of funds to (credit) or from (debit) an account, as entered in the "Transfer Funds" wizard.
 */
@Getter
@Setter
@ToString
@AutoCoverage
public class TransferPartitionFundsItem implements Serializable {

    /** true to credit the account, false to debit it */
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean credit = Boolean.TRUE;

    @Range(min = 0L, max = 999999999L, message = "{0} {validator.range}")
    private double amount;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    private String reason;
}
