/*
 * REST wrapper for a collection of adapter status entries; Lombok generates its accessors and
 * toString.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class VerintStatusesRestItem {
    private Collection<VerintStatusRestItem> statuses;
}
