// Stand-in for the platform's EJB module (zion-ejb-sat): this server's host and data centers, found in the entities.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NameNotFoundException;

/**
 * This server is the Host entity named {@link PropUtil#getThisHostName()}; its data center is its provider's. A SAT
 * whose host is not registered (a development machine) treats every data center as local, and the only one as its own.
 */
public final class EJBUtils {
    private EJBUtils() {
    }

    private static List<Object> query(String ql, Object... params) throws FinderException {
        return EntityContainer.query(DbSettings.appDb(), ql, params);
    }

    /** the Host entity of this server */
    public static HostLocal getThisHostEx(boolean readWrite) {
        try {
            List<Object> hosts = query("SELECT OBJECT(o) FROM Host AS o WHERE o.name = ?1", PropUtil.getThisHostName());
            if (hosts.isEmpty()) {
                throw new EJBException("this host " + PropUtil.getThisHostName() + " is not registered as a Host");
            }
            return (HostLocal) hosts.get(0);
        } catch (FinderException | NameNotFoundException e) {
            throw new EJBException(e);
        }
    }

    public static DataCenterLocal getThisDataCenter(boolean readWrite) throws FinderException {
        List<Object> own = thisHostDataCenters();
        if (!own.isEmpty()) {
            return (DataCenterLocal) own.get(0);
        }
        List<Object> all = query("SELECT OBJECT(d) FROM DataCenter AS d");
        if (all.size() == 1) {
            return (DataCenterLocal) all.get(0);
        }
        throw new ObjectNotFoundException("cannot tell this server's data center: its host is not registered and there are "
                + all.size() + " data centers");
    }

    @SuppressWarnings("unchecked")
    public static Collection<DataCenterLocal> getLocalDataCenters(boolean readWrite) {
        try {
            List<Object> own = thisHostDataCenters();
            List<Object> dcs = own.isEmpty() ? query("SELECT OBJECT(d) FROM DataCenter AS d ORDER BY d.id") : own;
            return (Collection<DataCenterLocal>) (Collection<?>) new ArrayList<>(dcs);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    public static Set<Long> getLocalDataCentersIds() {
        Set<Long> ids = new LinkedHashSet<>();
        for (DataCenterLocal dc : getLocalDataCenters(false)) {
            ids.add((Long) dc.getPrimaryKey());
        }
        return ids;
    }

    private static List<Object> thisHostDataCenters() throws FinderException {
        try {
            return query("SELECT DISTINCT OBJECT(d) FROM Host AS o, DataCenter AS d WHERE o.name = ?1 AND o.provider.dataCenter = d",
                    PropUtil.getThisHostName());
        } catch (NameNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
