/*
 * Starts a manager failover for the selected domains. It maps each switchover direction to the
 * matching HA failover operation and hands the whole run to
 * DomainSwitchoverInfoProvider.performDomainHaOperation, which returns the error list. The timeout
 * starts from a value computed from the domains and can be replaced through the setter within
 * 0..999999999.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.OperationType;
import com.syratec.sat.LongIdGetter;
import com.syratec.util.CollectionDecorator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.validator.Range;

public final class MgrStartFailoverActionHandler extends VccActionHandler {

    @Range(min = 0, max = 999999999, message = "{0} {validator.range}")
    private long switchoverTimeout;

    public MgrStartFailoverActionHandler(Collection<DomainItem> domains) {
        super(domains);
        // The initial timeout is computed from the domains wrapped by CollectionDecorator with
        // LongIdGetter; the setter can overwrite it before doAction runs.
        this.switchoverTimeout = DomainSwitchoverUtils.calcSwitchoverTimeout(CollectionDecorator.create(domains,
            LongIdGetter.getInstance()));
    }

    public long getSwitchoverTimeout() {
        return switchoverTimeout;
    }

    public void setSwitchoverTimeout(long switchoverTimeout) {
        this.switchoverTimeout = switchoverTimeout;
    }

    @Override
    public Collection<String> doAction() {
        // A new map is built on each call. Only these two directions have an operation; any other
        // direction has no entry.
        Map<SwitchoverDirection, OperationType> directionToOperation = new HashMap<SwitchoverDirection, OperationType>();
        directionToOperation.put(SwitchoverDirection.FROM_PRIMARY_TO_BACKUP, OperationType.DOMAIN_FAILOVER_TO_BACKUP);
        directionToOperation.put(SwitchoverDirection.FROM_BACKUP_TO_PRIMARY, OperationType.DOMAIN_FAILOVER_TO_PRIMARY);
        return DomainSwitchoverInfoProvider.performDomainHaOperation(getDomains(), getCurrentDataCenter(),
            switchoverTimeout, DomainAction.MGR_START_FAILOVER.getUiName(), directionToOperation);

    }

}
