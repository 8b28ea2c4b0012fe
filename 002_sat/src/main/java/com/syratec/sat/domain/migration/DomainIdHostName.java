/*
 * Pairs a domain id with a host name; the extra constructor takes the name from a NamedObject,
 * which must not be null.
 */
package com.syratec.sat.domain.migration;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Data;

@AutoCoverage
@Data
@AllArgsConstructor
public class DomainIdHostName {

    private Long domainId;
    private String hostName;

    public DomainIdHostName(Long domainId, NamedObject host) {
        this.domainId = domainId;
        this.hostName = host.getName();
    }

}
