/*
 * Status for a domain whose migration state is not known; it carries only the domain id and a
 * free-text details string.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class UnknownDomainMigrationStatus implements IDomainMigrationStatus {
  private final DomainMigrationState state = DomainMigrationState.UNKNOWN;
  private final long domainId;
  private final String details;

  public UnknownDomainMigrationStatus(long domainId, String details) {
    this.domainId = domainId;
    this.details = details;
  }

  /**
   * This state has no target host or migration type, so both getters return null and callers must
   * handle that.
   */
  @Override
  public NamedIdObject<Long> getToHost() {
    return null;
  }

  @Override
  public DomainMigrationMsg.MigrationType getMigrationType() {
    return null;
  }
}
