/*
 * Contact details on a tenant statement, held as ten optional strings. Unlike the partition
 * contact item, none of its fields carries a schema annotation.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.sat.AutoCoverage;

import lombok.Data;

@Data
@AutoCoverage
public class TenantStatementContactRestItem {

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
}
