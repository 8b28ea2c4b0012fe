/*
 * Row for one domain, copying the search item's id and name; its operation status stays null until
 * a migration result is processed.
 */
package com.syratec.sat.domain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Items that are used in UI.
 */
@Getter
@ToString
public class MigrateDomainItem {

    private final Long id;
    private final String name;

    @Setter
    private MigrateDomainOperationStatus operationStatus;

    public MigrateDomainItem(DomainSearchItem item) {
        id = item.getId();
        name = item.getName();
    }
}
