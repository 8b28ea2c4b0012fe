// Stand-in for the platform's util module: the homes of a tenant's (partition's) own database.
package com.syratec.util;

import com.syratec.cc.interfaces.DomainBlacklistedPasswordLocalHome;
import com.syratec.cc.interfaces.DomainSettingsLocalHome;
import com.syratec.cc.interfaces.LocaleLocalHome;
import com.syratec.datamodel.EntityUtils;
import com.syratec.inf.DBInfo;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.UserLocalHome;

import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * Per-tenant homes: their entities live in the partition's customer database, the same one DBCon.getCustomerConnection
 * gives for the partition's DBInfo (db.customer of sat-db.properties).
 */
public final class CustomerLocalHomes {
    private CustomerLocalHomes() {
    }

    private static <H> H home(Class<H> type, Long partitionId) {
        if (partitionId == null) {
            throw new IllegalArgumentException("no partition id for " + type.getSimpleName());
        }
        String db = customerDatabase(partitionId);
        EntityUtils.ensureSchema(db);
        return EntityContainer.home(type, db);
    }

    /** the partition's customer database: its DBInfo's (as DBCon.getCustomerConnection reaches it), else by its id */
    public static String customerDatabase(Long partitionId) {
        return DbSettings.customerDb(customerDbName(partitionId));
    }

    private static Object customerDbName(Long partitionId) {
        try {
            List<Object> found = EntityContainer.query(DbSettings.appDb(),
                    "SELECT OBJECT(o) FROM Partition AS o WHERE o.id = ?1", partitionId);
            DBInfo info = found.isEmpty() ? null : ((PartitionLocal) found.get(0)).getDBInfo();
            return info == null || info.getDbName() == null || info.getDbName().isEmpty() ? partitionId : info.getDbName();
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    public static UserLocalHome getUserHome(Long partitionId) {
        return home(UserLocalHome.class, partitionId);
    }

    public static LocaleLocalHome getLocaleHome(Long partitionId) {
        return home(LocaleLocalHome.class, partitionId);
    }

    public static DomainSettingsLocalHome getDomainSettingsHome(Long partitionId) {
        return home(DomainSettingsLocalHome.class, partitionId);
    }

    public static DomainBlacklistedPasswordLocalHome getDomainBlacklistedPasswordHome(Long partitionId) {
        return home(DomainBlacklistedPasswordLocalHome.class, partitionId);
    }
}
