/*
 * Pairs a domain id with one core host given as an id/name object, with Lombok supplying
 * accessors, toString and an all-fields constructor.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@AllArgsConstructor
public class DomainHostRelation {
    private long domainId;
    private NamedIdObject<Long> coreHost;
}
