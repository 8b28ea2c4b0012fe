// Stand-in for the platform's EJB module (zion-ejb-sat): one number of a number table (e.g. an account's do-not-call list).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

public class NumberEntryValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String number;

    public NumberEntryValue() {
    }

    public NumberEntryValue(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumberEntryValue && Objects.equals(number, ((NumberEntryValue) o).number);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(number);
    }

    @Override
    public String toString() {
        return "NumberEntryValue(number=" + number + ")";
    }
}
