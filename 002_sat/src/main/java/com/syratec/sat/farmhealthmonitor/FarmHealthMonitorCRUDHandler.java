package com.syratec.sat.farmhealthmonitor;

import com.syratec.freedom.Encrypter;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Collection;
import java.util.Objects;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * Creates, updates and removes the farm health monitors (the checks the load balancers run on the clusters of a
 * farm). The password is stored encrypted. A monitor a cluster uses can't be removed.
 */
@Name("farmHealthMonitorCRUDHandler")
@AutoCreate
public class FarmHealthMonitorCRUDHandler
        extends EJBCRUDHandler<FarmHealthMonitorLocalHome, FarmHealthMonitorLocal, FarmHealthMonitorCRUDItem, Long> {

    static final String MSG_UNKNOWN_TYPE = "Unknown Farm Health Monitor type: %1$s";
    static final String MSG_INVALID_PASSWORD = "Invalid \"Password\"";
    static final String MSG_USED_BY_CLUSTER =
            "Farm Health Monitor \"%1$s\" can't be removed because Cluster \"%2$s\" uses it.";

    public FarmHealthMonitorCRUDHandler() {
        super(Entity.FARM_HEALTH_MONITOR, FarmHealthMonitorCRUDItem::new);
    }

    @Override
    public FarmHealthMonitorCRUDItem prepareNewItem() {
        return new FarmHealthMonitorCRUDItem();
    }

    @Override
    protected Long doCreate(FarmHealthMonitorCRUDItem item) throws CreateException, KnownException {
        validate(null, item);
        if (!item.isPasswordChanged()) {
            throw new KnownException(MSG_INVALID_PASSWORD);
        }
        FarmHealthMonitorLocal local = getLocalHome().create(item.getName(), item.getTypeId());
        setFields(local, item);
        return local.getId();
    }

    @Override
    protected void doUpdate(FarmHealthMonitorLocal local, FarmHealthMonitorCRUDItem item) throws KnownException {
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        validate(local, item);
        local.setName(item.getName());
        local.setType(item.getTypeId());
        setFields(local, item);
    }

    @Override
    protected void doDelete(FarmHealthMonitorLocal local) throws KnownException {
        ClusterLocal cluster = findClusterUsing(local);
        if (cluster != null) {
            throw KnownException.createFmt(MSG_USED_BY_CLUSTER, local.getName(), cluster.getName());
        }
        super.doDelete(local);
    }

    private static void setFields(FarmHealthMonitorLocal local, FarmHealthMonitorCRUDItem item) {
        local.setDescription(item.getDescription());
        local.setUserName(item.getUserName());
        if (item.isPasswordChanged()) {
            local.setPassword(item.getPassword() == null ? null : Encrypter.encrypt(item.getPassword()));
        }
        local.setInterval(item.getInterval());
        local.setTimeout(item.getTimeout());
        local.setPartitionPath(item.getPartitionPath());
        local.setRequestUrl(item.getRequestUrl());
        local.setRequestPayload(item.getRequestPayload());
        local.setSuccessResponse(item.getSuccessResponse());
        local.setFailureResponse(item.getFailureResponse());
    }

    private void validate(FarmHealthMonitorLocal local, FarmHealthMonitorCRUDItem item) throws KnownException {
        if (item.getType() == null) {
            throw KnownException.createFmt(MSG_UNKNOWN_TYPE, item.getTypeId());
        }
        if (local != null && Objects.equals(local.getName(), item.getName())) {
            return;
        }
        try {
            for (FarmHealthMonitorLocal other : getLocalHome().findAll()) {
                if (other.getName() != null && other.getName().equalsIgnoreCase(item.getName())
                        && (local == null || !other.getId().equals(local.getId()))) {
                    throw new DBObjectAlreadyExists(getEntity().getObjectType(), item.getName());
                }
            }
        } catch (FinderException e) {
            throw new KnownException(e);
        }
    }

    private static ClusterLocal findClusterUsing(FarmHealthMonitorLocal local) throws KnownException {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("c.farmHealthMonitor.id", local.getId());
        try {
            Collection<ClusterLocal> clusters = Entity.CLUSTER.getHome()
                    .executeQL(ql.getSelectQuery("Cluster", "c"), ql.getParamsArray());
            return clusters.isEmpty() ? null : clusters.iterator().next();
        } catch (FinderException e) {
            throw new KnownException(e);
        }
    }
}
