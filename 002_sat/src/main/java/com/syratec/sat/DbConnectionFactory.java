/*
 * Application-scoped Seam component named dbConnection that hands out JDBC connections from DBCon:
 * the application connection, the GR connection, and customer connections found by DBInfo or by
 * domain id. NamingException and SQLException are rethrown as RuntimeException, so callers need
 * not declare them. The GR and customer paths go through provider interfaces held in fields, which
 * default to DBCon method references. Domain lookups likewise go through a field that defaults to
 * Entity.DOMAIN.
 */
package com.syratec.sat;

import com.syratec.inf.DBInfo;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Scope(ScopeType.APPLICATION)
@Name("dbConnection")
@AutoCreate
public class DbConnectionFactory {

    interface ICustomerConnectionProvider {

        Connection getCustomerConnection(DBInfo dbInfo) throws NamingException, SQLException;
    }

    interface IGRConnectionProvider {

        Connection getGRConnection() throws NamingException, SQLException;
    }

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    private ICustomerConnectionProvider customerConnectionProvider = DBCon::getCustomerConnection;
    private IGRConnectionProvider grConnectionProvider = DBCon::getGRConnection;

    public Connection getAppConnection() {
        try {
            // Unlike the other getters, this one calls DBCon directly instead of going through a
            // provider field.
            return DBCon.getAppConnection(true);
        } catch (NamingException | SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Connection getGRConnection() {
        try {
            return grConnectionProvider.getGRConnection();
        } catch (NamingException | SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Connection getCustomerConnection(DBInfo dbInfo) {
        try {
            return customerConnectionProvider.getCustomerConnection(dbInfo);
        } catch (NamingException | SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves the domain, then its partition, then that partition's DBInfo. A lookup failure
     * surfaces as the declared DBObjectNotFoundException, while connection failures still become
     * RuntimeException inside getCustomerConnection.
     */
    public Connection getCustomerConnectionByDomainId(long domainId) throws DBObjectNotFoundException {
        DomainLocal domain = domainEntity.find(domainId);
        PartitionLocal partition = domain.getPartition();
        return getCustomerConnection(partition.getDBInfo());
    }
}
