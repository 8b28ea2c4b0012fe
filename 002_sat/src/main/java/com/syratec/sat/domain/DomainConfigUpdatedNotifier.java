/*
 * Collects which attributes of which domains changed and, when perform runs as a post-commit
 * action, sends one DomainUpdateMessage per domain to all data centers and hosts. Each
 * onDomainUpdated call merges attributes per domain id into an EnumSet, so an attribute reported
 * twice for one domain is sent once.
 */
package com.syratec.sat.domain;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.DomainUpdateMessage;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.util.Logger;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.var;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainConfigUpdatedNotifier")
public class DomainConfigUpdatedNotifier implements IPostCommitAction {

  private static final Logger LOG = new Logger(DomainConfigUpdatedNotifier.class);
  private static final String MSG_FILE_REP_CHANGES_NOTIFICATION_FAILURE =
          "Can't notify services about file replications changes. %1$s";

  @In private DCComController dccomController;

  /**
   * Domain id to changed attributes; perform does not clear it, so a second perform would send
   * every entry again.
   */
  private final Map<Long, Set<DomainUpdateMessage.DomainAttribute>> domains = new HashMap<>();

  public void onDomainUpdated(long domainId, DomainUpdateMessage.DomainAttribute attribute) {
    onDomainUpdated(domainId, Collections.singleton(attribute));
  }

  public void onDomainUpdated(long domainId, Set<DomainUpdateMessage.DomainAttribute> attribute) {
    LOG.entering("onDomainUpdated", new Object[] {domainId, attribute});
    // The set is created on the first report for a domain; later reports add to it.
    domains.computeIfAbsent(
        domainId, identity -> EnumSet.noneOf(DomainUpdateMessage.DomainAttribute.class))
          .addAll(attribute);
  }

  /**
   * Notify services about domain updates.
   */
  @Override
  public void perform() {
    LOG.entering("perform", new Object[] {domains});
    try {
      for (var entry : domains.entrySet()) {
        dccomController.sendMessage(
                DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                new DomainUpdateMessage("SAT", entry.getKey(), entry.getValue()));
      }
    } catch (RuntimeException exc) {
      // The first failing send ends the loop, so domains later in the map get no message.
      throw new RuntimeException(MSG_FILE_REP_CHANGES_NOTIFICATION_FAILURE, exc);
    }
  }
}
