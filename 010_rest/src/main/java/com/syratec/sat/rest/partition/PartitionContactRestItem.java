/*
 * Contact details of a partition, held as plain strings. The schema marks only phone and email as
 * required, which documents them in the API description but checks nothing in this class.
 */
package com.syratec.sat.rest.partition;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class PartitionContactRestItem {

    private String name;

    private String address1;

    private String address2;

    private String city;

    private String state;

    private String zip;

    private String country;

    @Schema(required = true)
    private String phone;

    private String fax;

    @Schema(required = true)
    private String email;
}
