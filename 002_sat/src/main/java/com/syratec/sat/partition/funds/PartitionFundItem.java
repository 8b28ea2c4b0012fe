/*
 * Immutable, serializable snapshot of one account log entry. The constructor copies the id, time,
 * amount and comment from an AcctLogEntryValue and turns the numeric action into a display label.
 * toString leaves the field formatting to FieldAppender.
 */
package com.syratec.sat.partition.funds;

import com.syratec.inf.acct.interfaces.AcctLogEntryValue;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

public final class PartitionFundItem implements Serializable {

    private static final String TEXT_DEBIT = "Debit";
    private static final String TEXT_CREDIT = "Credit";

    private final Long id;
    private final long time;
    private final String action;
    private final double amount;
    private final String comment;

    public PartitionFundItem(AcctLogEntryValue value) {
        this.id = value.getId();
        this.time = value.getTime();
        this.action = translateAction(value.getAction());
        this.amount = value.getAmount();
        this.comment = value.getComment();
    }

    public Long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getAction() {
        return action;
    }

    public double getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Code 1 maps to "Credit" and 2 maps to "Debit". Any other code, for example 7, falls through
     * to its decimal text "7" instead of failing.
     */
    private static String translateAction(int action) {
        switch (action) {
            case 1:
                return TEXT_CREDIT;
            case 2:
                return TEXT_DEBIT;
            default:
                return String.valueOf(action);
        }
    }

}
