/*
 * Holds one account's contact details as an editable form item built from a partition record. The
 * constructor copies the contact's fields, its entity version (which the handler compares on
 * update), the provider's software version and the removed flag. Fields marked with the
 * length-trim annotation are processed by the shared trimmer when trimStringFields is called.
 */
package com.syratec.sat.partition.contact;

import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.FlagsUtil;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AutoCoverage
@ToString
public class PartitionContactCRUDItem implements CRUDItem<Long> {
    
    private String entityVersion;
    private String softwareVersion;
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
    @LengthTrim
    private String phone;
    @LengthTrim
    private String fax;
    @LengthTrim
    private String email;
    private boolean removedPartition;
    
    public PartitionContactCRUDItem(PartitionLocal partition) {
        // A partition with no account, or an account with no contact, yields an item with only the
        // id set: every text field, entityVersion and softwareVersion stay null, and
        // removedPartition is false.
        ContactLocal local = partition.getAccount() == null ? null : partition.getAccount().getContact();
        id = partition.getId();
        if (local == null) {
            softwareVersion = null;
            removedPartition = false;
        } else {
            entityVersion = local.getEntityVersion();
            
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
            // A partition without a provider leaves softwareVersion null instead of failing.
            softwareVersion = partition.getProvider() == null ? null : partition.getProvider().getSoftwareVersion();
            // flag bit 5 marks the account as removed
            removedPartition = FlagsUtil.isSet(partition.getFlags(), 5);
        }
    }
    
    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
