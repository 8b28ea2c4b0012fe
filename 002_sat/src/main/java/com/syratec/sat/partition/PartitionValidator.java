/*
 * Checks that a partition's core host and BDC core host fit the given provider. Each host goes
 * through two HostValidator checks: a provider check, then a role check requiring HostRole.CORE.
 * The two name constants are passed as labels for each host. The checks run in order and stop at
 * the first KnownException. The HostValidator is injected by Seam, or set through the
 * package-private setter.
 */
package com.syratec.sat.partition;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.google.common.collect.Sets;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class PartitionValidator {

  public static final String NAME_CORE_HOST = "Core Host";
  public static final String NAME_BDC_CORE_HOST = "BDC Core Host";

  @In
  private HostValidator hostValidator;

  /**
   * Checks that the chosen hosts belong to the provider and have the core role.
   * @throws com.syratec.inf.interfaces.KnownException
   */
  public void validateCoreAndTelephonyHosts(ProviderLocal provider, DomainHostLocal coreHost, DomainHostLocal bdcCoreHost)
      throws KnownException {
    Long providerId = provider.getId();
    String providerName = provider.getName();
    // The core host is checked with the final flag true and the BDC core host with false;
    // HostValidator decides what that flag changes.
    hostValidator.checkHostProvider(coreHost, NAME_CORE_HOST, providerName, providerId, true);
    hostValidator.checkHostRoles(coreHost, NAME_CORE_HOST, Sets.newHashSet(HostRole.CORE));

    hostValidator.checkHostProvider(bdcCoreHost, NAME_BDC_CORE_HOST, providerName, providerId, false);
    hostValidator.checkHostRoles(bdcCoreHost, NAME_BDC_CORE_HOST, Sets.newHashSet(HostRole.CORE));
  }

  /**
   * Replaces the HostValidator without Seam injection.
   */
  void setHostValidator(HostValidator hostValidator) {
    this.hostValidator = hostValidator;
  }

}
