/*
 * Holds the ten text fields of a new account's postal and phone contact, each marked @LengthTrim,
 * and passes the whole object to StringFieldsTrimmer when trimStringFields is called.
 */
package com.syratec.sat.partition;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The postal/phone contact of a new account (partition), entered with it.
 */
@Getter
@Setter
@ToString
@AutoCoverage
public class ContactItem implements Serializable {

    @LengthTrim
    private String name;
    @LengthTrim
    private String address1;
    @LengthTrim
    private String address2;
    @LengthTrim
    private String city;
    @LengthTrim
    private String state;
    @LengthTrim
    private String zip;
    @LengthTrim
    private String country;
    @LengthTrim
    private String phone;
    @LengthTrim
    private String fax;
    @LengthTrim
    private String email;

    /**
     * Names no field itself; it hands this object to StringFieldsTrimmer.trim, so its result
     * depends on that helper alone.
     */
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
