/*
 * Value key of a domain id and a host id; Lombok equality lets it serve as the stats cache key.
 */
package com.syratec.sat.domain.migration;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@AutoCoverage
@Data
@AllArgsConstructor
public class DomainIdHostId implements Serializable {

    private Long domainId;
    private long hostId;

}
