/*
 * Holds a host's audit-events setting for editing, derived from the host's flag bits through
 * FlagsUtil. The no-args constructor leaves it false.
 */
package com.syratec.sat.host;

import com.syratec.util.FlagsUtil;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class HostFlagsCRUDItem implements Serializable {
  private boolean disableAuditEvents;

  public HostFlagsCRUDItem(HostLocal host) {
    this.disableAuditEvents = FlagsUtil.isSet(host.getFlags(), 1);
  }
}
