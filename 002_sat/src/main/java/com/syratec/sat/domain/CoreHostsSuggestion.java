/*
 * Application-scoped Seam component that returns host suggestions for a host-name prefix, mixing
 * maintenance groups (primary and maintenance host pairs) with single domain hosts. Maintenance
 * groups are fetched first. Domain hosts whose host already appears in a fetched group are then
 * left out. The combined list is cut to a configured limit and sorted by primary host name.
 */
package com.syratec.sat.domain;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("coreHostsSuggestion")
@Scope(value = ScopeType.APPLICATION)
@AutoCreate
public class CoreHostsSuggestion {
    private static final Logger LOG = new Logger(CoreHostsSuggestion.class);

    private static final int DEFAULT_HOST_SUGGESTIONS_LIMIT = 64;
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);
    
    /**
     * Read from the configuration property suggestionsLimit, default 64, and cached for one
     * minute, so a changed setting takes effect within that time.
     */
    private CachedValue<Integer> suggestionsLimit = new CachedValue<>(
            CONFIG_CACHE_TTL_MSEC, () -> new VccConfig("com.syratec.sat.domain.CoreHostsSuggestion")
                    .getIntProperty("suggestionsLimit", DEFAULT_HOST_SUGGESTIONS_LIMIT));
    
    @In private TransactionManager transactionManager;
    @In private DomainHostLocalHome domainHostHome;
    @In private MaintenanceGroupLocalHome maintenanceGroupHome;

    public List<CoreHostsSuggestionItem> getSuggestions(Object selector) {
        LOG.entering("getSuggestions", selector);
        // When the trimmed selector is null the find-all queries are used; otherwise a trailing %
        // is added for a prefix LIKE match, so "core" becomes "core%" while "co%" stays as given.
        String hostName = StrUtils.nullTrimStr((String) selector);
        if (hostName != null && !hostName.endsWith("%")) {
            hostName = hostName + "%";
        }

        try {
            Collection<MaintenanceGroupLocal> maintenanceGroups =
                    hostName == null
                            ? maintenanceGroupHome.findAllOrderedByPrimaryHostName()
                            : maintenanceGroupHome.findByHostNameLikeOrderedByPrimaryHostName(hostName);
            // Groups are capped at the limit before any hosts are added, so groups fill the list
            // first.
            List<CoreHostsSuggestionItem> items = maintenanceGroups.stream()
                    .limit(suggestionsLimit.get())
                    .map(CoreHostsSuggestionItem::new)
                    .collect(Collectors.toList());

            // Don't suggest single hosts that already belong to a suggested Maintenance Group.
            Set<Long> hostIds = items.stream().map(CoreHostsSuggestionItem::getHostsIds)
                    .flatMap(Collection::stream).collect(Collectors.toSet());

            Collection<DomainHostLocal> hosts =
                    hostName == null ? domainHostHome.findAllOrderedByName()
                            : domainHostHome.findByNameLikeOrderedByName(hostName);
            // The cap is applied before the filter, so hosts removed as group members still use up
            // slots; with limit 64 and 10 of the first 64 hosts in groups, at most 54 single hosts
            // are added.
            hosts.stream()
                    .limit(suggestionsLimit.get())
                    .filter(h -> ! hostIds.contains(h.getHost().getId()))
                    .map(CoreHostsSuggestionItem::new)
                    .forEach(items::add);

            // Truncation comes before sorting, so the items kept are the first ones added (groups,
            // then single hosts), and only those are sorted by primary host name.
            return items.stream()
                    .limit(suggestionsLimit.get())
                    .sorted(Comparator.comparing(CoreHostsSuggestionItem::getPrimaryHostName))
                    .collect(Collectors.toList());
        } catch (FinderException e) {
            // A failed finder query is logged and gives an empty suggestion list instead of an
            // error.
            LOG.warn(e);
            return Collections.emptyList();
        }
    }
}
