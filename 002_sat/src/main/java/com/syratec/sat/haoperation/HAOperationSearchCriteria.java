package com.syratec.sat.haoperation;

import com.syratec.ha.OperationType;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the HA operation search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class HAOperationSearchCriteria implements Serializable {

    private Long id;
    private Date dateFrom;
    private Date dateTo;
    private Long sourceDataCenterId;
    private OperationType operationType;
    private String accountName;
}
