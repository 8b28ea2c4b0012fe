/*
 * Carries one domain row of a migration batch in display form. The database constructor copies the
 * id, domain, providers and farms into NamedLongIdValue pairs, and wraps the three hosts in
 * HostDomainDynamicInfoItem objects keyed by the domain id. updateDynamicInfo later refreshes
 * those three hosts from a DynamicInfoProvider, so it relies on the database constructor having
 * run. The failed-domain item wraps one instance and exposes it through delegation.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AutoCoverage
class LMMigrationBatchDomainCommonSearchItem implements Serializable {
    private Long id;

    private NamedLongIdValue domain;

    private NamedLongIdValue sourceProvider;
    private NamedLongIdValue targetProvider;

    private NamedLongIdValue sourceFreedomFarm;
    private NamedLongIdValue activeDataCenterTargetFreedomFarm;
    private NamedLongIdValue pdcTargetFreedomFarm;
    private NamedLongIdValue bdcTargetFreedomFarm;

    private HostDomainDynamicInfoItem sourceHost;
    private HostDomainDynamicInfoItem activeDataCenterTargetHost;
    private HostDomainDynamicInfoItem inactiveDataCenterTargetHost;

    private long committedAt;

    /**
     * Fills each named value with a null id and name placeholder, but leaves the id and the three
     * host items null.
     */
    LMMigrationBatchDomainCommonSearchItem() {
        this.domain = new NamedLongIdValue(null, null);
        this.sourceProvider = new NamedLongIdValue(null, null);
        this.targetProvider = new NamedLongIdValue(null, null);

        this.sourceFreedomFarm = new NamedLongIdValue(null, null);
        this.activeDataCenterTargetFreedomFarm = new NamedLongIdValue(null, null);
        this.pdcTargetFreedomFarm = new NamedLongIdValue(null, null);
        this.bdcTargetFreedomFarm = new NamedLongIdValue(null, null);
    }

    LMMigrationBatchDomainCommonSearchItem(MigrationBatchDomainLocal dbItem) {
        this.id = dbItem.getId();

        this.domain = NamedLongIdValue.create(dbItem.getDomain());

        this.sourceProvider = NamedLongIdValue.create(dbItem.getSourceProvider());
        this.targetProvider = NamedLongIdValue.create(dbItem.getTargetProvider());
        this.sourceFreedomFarm = NamedLongIdValue.create(dbItem.getSourceFreedomFarm());
        // The active data center target farm comes from the row's plain target farm; the PDC and
        // BDC farms have their own getters.
        this.activeDataCenterTargetFreedomFarm = NamedLongIdValue.create(dbItem.getTargetFreedomFarm());
        this.pdcTargetFreedomFarm = NamedLongIdValue.create(dbItem.getPdcTargetFreedomFarm());
        this.bdcTargetFreedomFarm = NamedLongIdValue.create(dbItem.getBdcTargetFreedomFarm());

        // Uses domain.getId(), so domain must be assigned above before the hosts are built; all
        // three host items are tied to the same domain id.
        this.sourceHost = new HostDomainDynamicInfoItem(dbItem.getSourceHost(), domain.getId());
        this.activeDataCenterTargetHost = new HostDomainDynamicInfoItem(dbItem.getTargetHost(), domain.getId());
        this.inactiveDataCenterTargetHost = new HostDomainDynamicInfoItem(dbItem.getTargetHostInInactiveDC(), domain.getId());
        this.committedAt = dbItem.getCommittedAt();
    }

    /**
     * The three host items are non-null only after the database constructor, so this must not be
     * called on an instance built with the no-argument constructor.
     */
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        sourceHost.update(dynamicInfoProvider);
        activeDataCenterTargetHost.update(dynamicInfoProvider);
        inactiveDataCenterTargetHost.update(dynamicInfoProvider);
    }
}
