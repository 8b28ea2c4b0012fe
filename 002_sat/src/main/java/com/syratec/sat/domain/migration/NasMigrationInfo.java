/*
 * One target NAS of a NAS migration and its byte count to replicate, where null means the count is
 * unknown.
 */
package com.syratec.sat.domain.migration;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
@AutoCoverage
public class NasMigrationInfo {

  private final NamedIdObject<Long> toNas;
  private final Long bytesToReplicate;
}
