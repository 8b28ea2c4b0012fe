// Stand-in for the platform's EJB module (zion-ejb-sat): value object of the AcctLogEntry entity.
package com.syratec.inf.acct.interfaces;

import java.io.Serializable;

public class AcctLogEntryValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /** when (ms) */
    private long time;
    /** 1: credit, 2: debit */
    private int action;
    private double amount;
    private String comment;

    public AcctLogEntryValue() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return "AcctLogEntryValue(" + "id=" + id + ", " + "time=" + time + ", " + "action=" + action + ", " + "amount=" + amount + ", " + "comment=" + comment + ")";
    }
}
