// Stand-in for the platform's HA module (zion-ejb-sat): the HAStatus session bean, answering from the last HA operation of each domain.
package com.syratec.ha.interfaces;

import com.syratec.ha.DeploymentTarget;
import com.syratec.ha.OperationType;
import com.syratec.ha.SwitchoverInfo;
import com.syratec.ha.SwitchoverState;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.JndiUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

final class HAStatusBean implements HAStatusLocal {

    private final HAStatusLocalHome home;

    HAStatusBean(HAStatusLocalHome home) {
        this.home = home;
    }

    @Override
    public DomainHostLocal getDomainHostForDomain(DomainLocal domain) {
        return target(domain.getId()) == DeploymentTarget.BACKUP ? domain.getBackupDCDomainHost() : domain.getDomainHost();
    }

    @Override
    public DeploymentTarget getDomainNextDeployment(DomainLocal domain) {
        return target(domain.getId());
    }

    @Override
    public SwitchoverState getDomainLocalSwitchoverState(DomainLocal domain) {
        return state(lastOperation(domain.getId()));
    }

    @Override
    public SwitchoverState getDomainSwitchoverState(long domainId, NamedIdObject<Long> primaryDataCenter,
                                                    NamedIdObject<Long> backupDataCenter, long thisDataCenterId) {
        return state(lastOperation(domainId));
    }

    @Override
    public Collection<OperationType> getDomainValidHaOperations(DomainLocal domain) {
        SwitchoverInfo last = lastOperation(domain.getId());
        if (state(last) == SwitchoverState.IN_PROGRESS) {
            return Collections.emptyList();
        }
        if (target(last) == DeploymentTarget.BACKUP) {
            return Arrays.asList(OperationType.DOMAIN_SWITCHOVER_TO_PRIMARY, OperationType.DOMAIN_FAILOVER_TO_PRIMARY);
        }
        if (domain.getBackupDCDomainHost() == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(OperationType.DOMAIN_SWITCHOVER_TO_BACKUP, OperationType.DOMAIN_FAILOVER_TO_BACKUP);
    }

    private static SwitchoverInfo lastOperation(long domainId) {
        return JndiUtils.home(HAOperationLocalHome.class).getSwitchoverInfo(Collections.singleton(domainId))
                .get(domainId);
    }

    private static DeploymentTarget target(long domainId) {
        return target(lastOperation(domainId));
    }

    private static DeploymentTarget target(SwitchoverInfo last) {
        return last == null ? DeploymentTarget.PRIMARY : OperationType.getSwitchoverDirection(last.getOperationType());
    }

    /** no operation: idle; an operation within its timeout (seconds, from its start in ms): in progress; else completed */
    private static SwitchoverState state(SwitchoverInfo last) {
        if (last == null) {
            return SwitchoverState.IDLE;
        }
        if (last.getTimeout() != null
                && System.currentTimeMillis() < last.getStartTime() + TimeUnit.SECONDS.toMillis(last.getTimeout())) {
            return SwitchoverState.IN_PROGRESS;
        }
        return SwitchoverState.COMPLETED;
    }

    @Override
    public EJBLocalHome getEJBLocalHome() {
        return home;
    }

    @Override
    public Object getPrimaryKey() {
        throw new EJBException("a session bean has no primary key");
    }

    @Override
    public void remove() {
        // a stateless session keeps nothing
    }

    /**
     * Identity here is plain reference equality, unlike EJB stateless session objects, where any
     * two made by the same home count as identical.
     */
    @Override
    public boolean isIdentical(EJBLocalObject other) {
        return other == this;
    }
}
