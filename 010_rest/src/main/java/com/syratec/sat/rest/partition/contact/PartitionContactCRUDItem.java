/*
 * Holds a tenant's contact details flat, together with the partition id and entity version. The
 * constructor reads them from a PartitionLocal's account contact, and the handler's doUpdate
 * writes them back. Lombok makes the getters, setters and toString. Every text field carries
 * @LengthTrim. Only phone and email are required: each must be non-null and meet a minimum length
 * of 1.
 */
package com.syratec.sat.rest.partition.contact;

import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@ToString
@Getter
@Setter
public class PartitionContactCRUDItem implements CRUDItem<Long> {

    /**
     * Taken from the partition, not the contact; doUpdate compares it with the stored version to
     * detect stale writes.
     */
    private String entityVersion;
    private Long id;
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
    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String phone;
    @LengthTrim
    private String fax;
    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String email;

    /**
     * Leaves every field null, including id and entityVersion.
     */
    public PartitionContactCRUDItem() {
    }

    /**
     * Needs ejbItem's account and that account's contact to be non-null; all ten contact values
     * are read from that one contact.
     */
    public PartitionContactCRUDItem(PartitionLocal ejbItem) {
        ContactLocal contact = ejbItem.getAccount().getContact();
        this.entityVersion = ejbItem.getEntityVersion();
        this.id = ejbItem.getId();
        this.name = contact.getName();
        this.address1 = contact.getAddr1();
        this.address2 = contact.getAddr2();
        this.city = contact.getCity();
        this.state = contact.getState();
        this.zip = contact.getZip();
        this.country = contact.getCountry();
        this.phone = contact.getPhone();
        this.fax = contact.getFax();
        this.email = contact.getEmail();
    }

    /**
     * Applies StrUtils.nullTrimStr to all ten text fields; id and entityVersion are left as they
     * are.
     */
    @Override
    public void trimStringFields() {
        this.name = StrUtils.nullTrimStr(name);
        this.address1 = StrUtils.nullTrimStr(address1);
        this.address2 = StrUtils.nullTrimStr(address2);
        this.city = StrUtils.nullTrimStr(city);
        this.state = StrUtils.nullTrimStr(state);
        this.zip = StrUtils.nullTrimStr(zip);
        this.country = StrUtils.nullTrimStr(country);
        this.phone = StrUtils.nullTrimStr(phone);
        this.fax = StrUtils.nullTrimStr(fax);
        this.email = StrUtils.nullTrimStr(email);
    }

}
