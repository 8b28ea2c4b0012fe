/*
 * Lists the two admin fund actions, each with the integer code stored in the log and a display
 * name.
 */
package com.syratec.sat.partition.funds;

import java.util.stream.Stream;

import lombok.Getter;

@Getter
public enum TenantFundAction {
    CREDIT(1, "Credit"),
    DEBIT(2, "Debit");
    
    private int dbCode;
    private String name;
    
    TenantFundAction(int dbCode, String name) {
        this.dbCode = dbCode;
        this.name = name;
    }
    
    public static TenantFundAction getByDbCode(int dbCode) {
        // Scans both constants; a code matching neither, such as 3, returns null.
        return Stream.of(values()).filter(el -> el.dbCode == dbCode).findAny().orElse(null);
    }
}
