package com.syratec.sat.notice;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the maintenance notice search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class NoticeSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private Long providerId;
    private Date publishDateFrom;
    private Date publishDateTo;
    private Date unpublishDateFrom;
    private Date unpublishDateTo;
    private NoticeStatus status;
}
