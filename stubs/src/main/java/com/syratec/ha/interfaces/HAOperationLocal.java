// Stand-in for the platform's HA module (zion-ejb-sat): local interface of the HAOperation entity.
package com.syratec.ha.interfaces;

import com.syratec.ha.OperationType;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.BackupGroupLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.ProviderLocal;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface HAOperationLocal extends EJBLocalObject {

    Long getId();

    // the operation's type, a row of the HA operation types (named as OperationType's constants)
    HAOperationTypeLocal getHAOperationType();

    // start time, ms since the epoch
    long getTimestampValue();

    // how long the operation may take, seconds (null: no limit)
    Long getTimeout();

    Long getCauseOperationId();

    DataCenterLocal getSourceDataCenter();

    Collection<DomainLocal> getSwitchedDomains();

    Collection<HostLocal> getHosts();

    Collection<ProviderLocal> getProviders();

    Collection<DataCenterLocal> getDataCenters();

    Collection<BackupGroupLocal> getBackupGroups();

    @MappedBy("operation")
    Collection<HAOperandLocal> getHAOperands();

    default OperationType getType() {
        return getHAOperationType() == null ? null : OperationType.valueOf(getHAOperationType().getName());
    }
}
