package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Helpers of the Geo Redundancy panel: its VCC config properties ({@code com.syratec.sat.domainswitchover.*}),
 * the switchover direction of the selected domains and the timeout of their failover.
 */
public final class DomainSwitchoverUtils {

    private static final Logger LOG = new Logger(DomainSwitchoverUtils.class);

    static final String PROPERTY_ROOT = "com.syratec.sat.domainswitchover";

    /** the least failover timeout, whatever the number of domains */
    static final String PROP_MIN_SWITCHOVER_TIMEOUT_SEC = "minSwitchoverTimeoutSec";
    static final int DEF_MIN_SWITCHOVER_TIMEOUT_SEC = 300;
    /** what each domain adds to the failover timeout */
    static final String PROP_SWITCHOVER_TIMEOUT_PER_DOMAIN_SEC = "switchoverTimeoutPerDomainSec";
    static final int DEF_SWITCHOVER_TIMEOUT_PER_DOMAIN_SEC = 30;

    private DomainSwitchoverUtils() {
    }

    public static int getIntProperty(String name, int defaultValue) {
        return new VccConfig(PROPERTY_ROOT).getIntProperty(name, defaultValue);
    }

    /**
     * The timeout (seconds) of switching the domains over at once: {@value #DEF_SWITCHOVER_TIMEOUT_PER_DOMAIN_SEC} s
     * (property {@value #PROP_SWITCHOVER_TIMEOUT_PER_DOMAIN_SEC}) per domain, at least
     * {@value #DEF_MIN_SWITCHOVER_TIMEOUT_SEC} s (property {@value #PROP_MIN_SWITCHOVER_TIMEOUT_SEC}).
     */
    public static long calcSwitchoverTimeout(Collection<Long> domainsIds) {
        long perDomain = getIntProperty(PROP_SWITCHOVER_TIMEOUT_PER_DOMAIN_SEC, DEF_SWITCHOVER_TIMEOUT_PER_DOMAIN_SEC);
        long min = getIntProperty(PROP_MIN_SWITCHOVER_TIMEOUT_SEC, DEF_MIN_SWITCHOVER_TIMEOUT_SEC);
        return Math.max(min, perDomain * domainsIds.size());
    }

    /**
     * The selected domains with the direction they are to be switched in: a domain now deployed in its backup data
     * center goes back to its primary one, any other goes to its backup one. Domains whose data centers are not
     * known are left out (logged).
     */
    public static List<SelectedDomainItem> getSelectedDomains(Collection<DomainItem> domains) {
        List<SelectedDomainItem> result = new ArrayList<>();
        for (DomainItem domain : domains) {
            NamedLongIdValue pdc = domain.getPrimaryDataCenter();
            NamedLongIdValue bdc = domain.getBackupDataCenter();
            if (pdc == null || pdc.getId() == null || bdc == null || bdc.getId() == null) {
                LOG.warn("skip domain without primary/backup data center: " + domain);
                continue;
            }
            NamedIdObject<Long> account = NamedIdObject.Factory.create(domain.getPartitionId(), domain.getPartitionName());
            boolean inBackup = domain.getCurrentDataCenterId() != null
                    && Objects.equals(domain.getCurrentDataCenterId(), bdc.getId())
                    && !Objects.equals(pdc.getId(), bdc.getId());
            if (inBackup) {
                result.add(new SelectedDomainItem(bdc.getId(), domain.getId(), account,
                        domain.getBackupHost(), domain.getPrimaryHost(), bdc, pdc,
                        SwitchoverDirection.FROM_BACKUP_TO_PRIMARY));
            } else {
                result.add(new SelectedDomainItem(pdc.getId(), domain.getId(), account,
                        domain.getPrimaryHost(), domain.getBackupHost(), pdc, bdc,
                        SwitchoverDirection.FROM_PRIMARY_TO_BACKUP));
            }
        }
        return result;
    }
}
