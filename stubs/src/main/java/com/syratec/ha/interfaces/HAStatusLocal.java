// Stand-in for the platform's HA module (zion-ejb-sat): local interface of the HAStatus session bean (where a domain runs, and its switchover state).
package com.syratec.ha.interfaces;

import com.syratec.ha.DeploymentTarget;
import com.syratec.ha.OperationType;
import com.syratec.ha.SwitchoverState;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface HAStatusLocal extends EJBLocalObject {

    /** The domain host the domain runs on now: its backup data center's after a switch to backup, else its own. */
    DomainHostLocal getDomainHostForDomain(DomainLocal domain) throws FinderException;

    /** The data center the domain goes to with its last HA operation (primary when it had none). */
    DeploymentTarget getDomainNextDeployment(DomainLocal domain);

    SwitchoverState getDomainLocalSwitchoverState(DomainLocal domain);

    SwitchoverState getDomainSwitchoverState(long domainId, NamedIdObject<Long> primaryDataCenter,
                                             NamedIdObject<Long> backupDataCenter, long thisDataCenterId);

    /** The HA operations that may run on the domain now. */
    Collection<OperationType> getDomainValidHaOperations(DomainLocal domain);
}
