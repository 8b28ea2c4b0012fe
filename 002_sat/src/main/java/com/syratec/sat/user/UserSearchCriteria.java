package com.syratec.sat.user;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the SAT user search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class UserSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private Long roleId;
}
