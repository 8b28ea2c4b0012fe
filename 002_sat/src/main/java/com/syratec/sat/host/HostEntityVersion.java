/*
 * Pairs a host's entity version with its domain host's entity version. It can be built from a
 * host, from a two-element list, or left empty. getEntityVersions returns the pair in the same
 * order the list constructor reads it, so a list round-trips.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

@AutoCoverage
@Data
public class HostEntityVersion implements Serializable {

  private static final String MSG_INVALID_ENTITY_VERSIONS_COUNT = "Invalid entity versions count: expetced: %s, passed: %s";

  private final String hostEntityVersion;
  private final String domainHostEntityVersion;

  public HostEntityVersion() {
    hostEntityVersion = null;
    domainHostEntityVersion = null;
  }

  public HostEntityVersion(HostLocal host) {
    hostEntityVersion = host.getEntityVersion();
    // A host without a domain host gets a null second version.
    domainHostEntityVersion = host.getDomainHost() == null ? null : host.getDomainHost().getEntityVersion();
  }

  public HostEntityVersion(List<String> entityVersions) {

    // The list must hold exactly two entries, host first and domain host second; any other size
    // throws with the expected and actual counts.
    if (entityVersions.size() != 2) {
      throw KnownRuntimeException.createFmt(MSG_INVALID_ENTITY_VERSIONS_COUNT, 2, entityVersions.size());
    }

    hostEntityVersion = entityVersions.get(0);
    domainHostEntityVersion = entityVersions.get(1);
  }

  public List<String> getEntityVersions() {
    return Arrays.asList(hostEntityVersion, domainHostEntityVersion);
  }
}
