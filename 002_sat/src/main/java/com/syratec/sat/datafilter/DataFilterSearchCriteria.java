/*
 * A serializable holder of search form values that DataFilterSearcher.createQL turns into query
 * conditions. Lombok generates the accessors and toString.
 */
package com.syratec.sat.datafilter;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Getter
@Setter
@ToString
@AutoCoverage
public class DataFilterSearchCriteria implements Serializable {
    private Long id;
    private String name;
    private String ejbName;
    private String createdByUserName;
    private String modifiedByUserName;
    /**
     * Each From/To pair bounds a date range on the matching createdAt or modifiedAt column.
     */
    private Date createdAtFrom;
    private Date createdAtTo;
    private Date modifiedAtFrom;
    private Date modifiedAtTo;
}
