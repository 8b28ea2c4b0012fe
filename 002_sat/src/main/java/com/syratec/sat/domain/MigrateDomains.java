/*
 * Holds the domains chosen for a migration action: a set of ids for the HA service call and a list
 * of items for display. processMigrationResult marks an item failed, with the cause text, when its
 * id is a key in the reject map; otherwise it marks the item successful.
 */
package com.syratec.sat.domain;

import com.syratec.ha.migration.DomainMigrationRejectCause;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.ToString;

/**
 * Class represents list of domains being migrated.
 */
@ToString(of = {"ids"})
@Getter
public class MigrateDomains {

    private final Set<Long> ids;

    private final List<MigrateDomainItem> domains;

    public MigrateDomains(List<DomainSearchItem> domains) {
        // Because this is a Set, a domain listed twice is sent once, while the item list keeps
        // both entries.
        ids = domains.stream().map(DomainSearchItem::getId).collect(Collectors.toSet());
        this.domains = domains.stream().map(MigrateDomainItem::new).collect(Collectors.toList());
    }

    public void processMigrationResult(Map<Long, DomainMigrationRejectCause> result) {
        domains.forEach(domain -> domain.setOperationStatus(result.containsKey(domain.getId()) ?
                MigrateDomainOperationStatus.createFailure(result.get(domain.getId()).toString()) :
                MigrateDomainOperationStatus.createSuccess()));
    }
}
