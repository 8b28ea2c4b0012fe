/*
 * Serializable, mutable copy of a contact's name, postal address, phone, fax and email. It is
 * filled either from a ContactLocal or field by field through the no-argument constructor and
 * setters.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The contact printed on an account (tenant) statement, as it was when the statement was made.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class TenantStatementContactCRUDItem implements Serializable {

    private String name;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String phone;
    private String fax;
    private String email;

    /**
     * Copies each value as it is, with no trimming or checks. Only addr1 and addr2 change names,
     * becoming address1 and address2.
     */
    public TenantStatementContactCRUDItem(ContactLocal local) {
        name = local.getName();
        address1 = local.getAddr1();
        address2 = local.getAddr2();
        city = local.getCity();
        state = local.getState();
        zip = local.getZip();
        country = local.getCountry();
        phone = local.getPhone();
        fax = local.getFax();
        email = local.getEmail();
    }
}
