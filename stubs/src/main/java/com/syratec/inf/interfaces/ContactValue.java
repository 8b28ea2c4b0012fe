// Stand-in for the platform's EJB module (zion-ejb-sat): value object of the Contact entity (properties named as ContactLocal's).
package com.syratec.inf.interfaces;

import java.io.Serializable;

public class ContactValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String entityVersion;
    private String name;
    private String addr1;
    private String addr2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String phone;
    private String fax;
    private String email;

    public ContactValue() {
    }

    public ContactValue(Long id, String entityVersion, String name, String addr1, String addr2, String city, String state, String zip, String country, String phone, String fax, String email) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.name = name;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "ContactValue(" + "id=" + id + ", " + "entityVersion=" + entityVersion + ", " + "name=" + name + ", " + "addr1=" + addr1 + ", " + "addr2=" + addr2 + ", " + "city=" + city + ", " + "state=" + state + ", " + "zip=" + zip + ", " + "country=" + country + ", " + "phone=" + phone + ", " + "fax=" + fax + ", " + "email=" + email + ")";
    }
}
