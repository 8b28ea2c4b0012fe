/*
 * Collects domain/host pairs from callers and, on each run, sends all pending pairs to the HA
 * manager service in a single resource-info request, counting successful and failed requests. add
 * can be called any number of times between runs, and the concurrent set merges duplicate pairs.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.Getter;

class RequestAgentStatsTask implements Runnable {
  private static final Logger LOG = new Logger(RequestAgentStatsTask.class);

  private final HaManagerServiceMBean service;
  @Getter
  private long successRequestsCnt = 0;
  @Getter
  private long failedRequestsCnt = 0;
  private Set<DomainIdHostName> domainHostRelations = ConcurrentHashMap.newKeySet();

  public RequestAgentStatsTask(HaManagerServiceMBean service) {
    this.service = service;
  }

  public void add(Set<DomainIdHostName> domainHostRelations) {
    this.domainHostRelations.addAll(domainHostRelations);
  }

  @Override
  public void run() {
    LOG.entering("run", new Object[]{domainHostRelations});
    try {
      // Draining removes each pair as it is copied, so a pair added during the run is either sent
      // now or left for the next run. Pairs drained before a failing request are not put back.
      final Set<Pair<String, Long>> items = mapToPair(drainFrom(domainHostRelations));
      // When nothing is pending, no request is made and neither counter changes.
      if (!items.isEmpty()) {
        service.requestDomainResourceInfo(items);
        ++successRequestsCnt;
      }
    } catch (RuntimeException e) {
      LOG.error(e);
      ++failedRequestsCnt;
    }
  }

  private static Set<Pair<String, Long>> mapToPair(Set<DomainIdHostName> domainHostRelations) {
    // Each pair holds the host name first, then the domain id.
    return domainHostRelations.stream().map(info -> new Pair<>(info.getHostName(), info.getDomainId()))
            .collect(Collectors.toSet());
  }

  // moves all elements into a new set, removing them from the original one by one
  private static Set<DomainIdHostName> drainFrom(Set<DomainIdHostName> original) {
    Set<DomainIdHostName> result = new HashSet<>();
    final Iterator<DomainIdHostName> i = original.iterator();
    while (i.hasNext()) {
      result.add(i.next());
      i.remove();
    }
    return result;
  }

}
