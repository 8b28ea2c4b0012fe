package com.syratec.sat.sipprovider;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the SIP provider search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class SipProviderSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private String billingGroup;
    private Long codecProfileId;
}
