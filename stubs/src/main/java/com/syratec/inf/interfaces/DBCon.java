// Stand-in for the platform's EJB module (zion-ejb-sat): JDBC connections to the app, GR and per-tenant databases
// and to the ODS replicators' control database.
package com.syratec.inf.interfaces;

import com.syratec.inf.DBInfo;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.Tx;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Connections of the MariaDB server set in sat-db.properties. Inside a transaction of the thread (TransactionUtils)
 * a connection is that transaction's own, so SAT's SQL and the homes' work commit or roll back together; closing it
 * then leaves it to the transaction. Outside one it is a pooled auto-commit connection.
 */
public final class DBCon {
    private DBCon() {
    }

    public static Connection getAppConnection(boolean readWrite) throws NamingException, SQLException {
        return Tx.open(DbSettings.appDb());
    }

    public static Connection getGRConnection() throws NamingException, SQLException {
        return Tx.open(DbSettings.grDb());
    }

    /** the ODS replicators' control database, which SAT's replicator control pages read and change */
    public static Connection getReplicatorConnection() throws NamingException, SQLException {
        return Tx.open(DbSettings.replicatorDb());
    }

    /** the per-tenant database named by dbInfo: a database of the same server (DbSettings.customerDb) */
    public static Connection getCustomerConnection(DBInfo dbInfo) throws NamingException, SQLException {
        if (dbInfo == null || dbInfo.getDbName() == null || dbInfo.getDbName().isEmpty()) {
            throw new NamingException("no customer database in " + dbInfo);
        }
        return Tx.open(DbSettings.customerDb(dbInfo.getDbName()));
    }

    public static DataSource getAppDS(boolean readWrite) throws NamingException {
        return new DataSource() {
            @Override
            public Connection getConnection() throws SQLException {
                return Tx.open(DbSettings.appDb());
            }

            @Override
            public Connection getConnection(String username, String password) throws SQLException {
                return getConnection();
            }

            @Override
            public PrintWriter getLogWriter() {
                return null;
            }

            @Override
            public void setLogWriter(PrintWriter out) {
                // no log
            }

            @Override
            public void setLoginTimeout(int seconds) {
                // set in sat-db.properties
            }

            @Override
            public int getLoginTimeout() {
                return 0;
            }

            @Override
            public Logger getParentLogger() throws SQLFeatureNotSupportedException {
                throw new SQLFeatureNotSupportedException();
            }

            @Override
            public <T> T unwrap(Class<T> iface) throws SQLException {
                return DbSettings.dataSource(DbSettings.appDb()).unwrap(iface);
            }

            @Override
            public boolean isWrapperFor(Class<?> iface) throws SQLException {
                return DbSettings.dataSource(DbSettings.appDb()).isWrapperFor(iface);
            }
        };
    }
}
