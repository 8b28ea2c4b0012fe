package com.syratec.sat;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The {@link Entity} descriptions injected by name ({@code @In IEntity<...> accountEntity}), so that a component
 * can be given another one in its tests.
 */
@Name("entityFactories")
@Scope(ScopeType.APPLICATION)
public class EntityFactories {

    @Factory(value = "accountEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<PartitionLocalHome, PartitionLocal, Long> getAccountEntity() {
        return Entity.ACCOUNT;
    }

    @Factory(value = "clusterEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<ClusterLocalHome, ClusterLocal, Long> getClusterEntity() {
        return Entity.CLUSTER;
    }

    @Factory(value = "customerUserEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<UserMainLocalHome, UserMainLocal, Long> getCustomerUserEntity() {
        return Entity.CUSTOMER_USER;
    }

    @Factory(value = "dataCenterEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<DataCenterLocalHome, DataCenterLocal, Long> getDataCenterEntity() {
        return Entity.DATA_CENTER;
    }

    @Factory(value = "dbServerEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<DBServerLocalHome, DBServerLocal, Long> getDbServerEntity() {
        return Entity.DB_SERVER;
    }

    @Factory(value = "domainEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<DomainLocalHome, DomainLocal, Long> getDomainEntity() {
        return Entity.DOMAIN;
    }

    @Factory(value = "farmHealthMonitorEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<FarmHealthMonitorLocalHome, FarmHealthMonitorLocal, Long> getFarmHealthMonitorEntity() {
        return Entity.FARM_HEALTH_MONITOR;
    }

    @Factory(value = "providerEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<ProviderLocalHome, ProviderLocal, Long> getProviderEntity() {
        return Entity.PROVIDER;
    }

    @Factory(value = "regionEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<RegionLocalHome, RegionLocal, Long> getRegionEntity() {
        return Entity.REGION;
    }

    @Factory(value = "serverEntity", scope = ScopeType.APPLICATION, autoCreate = true)
    public IEntity<HostLocalHome, HostLocal, Long> getServerEntity() {
        return Entity.SERVER;
    }
}
