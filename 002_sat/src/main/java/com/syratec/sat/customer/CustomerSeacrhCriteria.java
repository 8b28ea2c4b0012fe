package com.syratec.sat.customer;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the customer (user of a customer domain) search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class CustomerSeacrhCriteria implements Serializable {

    private Long id;
    private String name;
    private String partitionName;
    private Long providerId;
}
