/*
 * Static helpers that turn domain host entities into display names and sorted id/name pairs, and
 * build JMX object names for call center services. The list methods run their lookups inside a
 * joinable transaction and call commit in a finally block, so commit runs whether the lookup
 * returns or throws. A checked FinderException from a lookup is rethrown as an EJBException.
 * retrieveHostNasRelations goes to the database directly over JDBC and packs host-to-NAS pairs
 * into one delimited string.
 */
package com.syratec.sat;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.HostRole;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.domain.DomainHostService;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.ejb.LocalHomes;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.jboss.logging.Logger;

public final class DomainHostUtils {
    private static final Logger log = Logger.getLogger(DomainHostUtils.class);
    private static final String SEAM_NULL_VALUE = "no-selection";
    private static final String RELATION_SEPARATOR = "~";
    private static final String RELATIONS_SEPARATOR = "|";

    private DomainHostUtils() {
    }

    public static String getHostName(DomainHostLocal domainHost) {
        return getHostName(domainHost, null);
    }

    /**
     * A null host gives defaultValue, a host without a linked host record gives its own name, and
     * otherwise the linked host's name is used, so the getHostName overload taking only a host
     * returns null for a null host.
     */
    public static String getHostName(DomainHostLocal domainHost, String defaultValue) {
        if (domainHost == null) {
            return defaultValue;
        } else if (domainHost.getHost() == null) {
            return domainHost.getName();
        } else {
            return domainHost.getHost().getName();
        }
    }

    /**
     * Null when either the domain host or its linked host is missing; the id is taken from the
     * linked host, not from the domain host itself.
     */
    public static Long getHostId(DomainHostLocal domainHost) {
        return domainHost != null && domainHost.getHost() != null ? domainHost.getHost().getId() : null;
    }

    public static String getHostNameById(Long hostId) throws DBObjectNotFoundException {
        return getHostName(EJBFinders.findDomainHostById(hostId));
    }
    
    /**
     * Each pair keeps the domain host's own id but the name from getHostName, and the list comes
     * back sorted by NamedObjectComparator.
     */
    public static List<NamedIdObject<Long>> getNamedIdObjects(Collection<DomainHostLocal> hosts) {
        List<NamedIdObject<Long>> result = new ArrayList<>();
        for (DomainHostLocal host : hosts) {
            result.add(NamedIdObject.Factory.create(host.getId(), getHostName(host)));
        }
        return sort(result);
    }

    public static List<NamedIdObject<Long>> getCoreHosts() {
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            return getNamedIdObjects(LocalHomes.getDomainHostHome(true).findByRoleId(HostRole.CORE.getDbPK()));
        } catch (FinderException e) {
            throw new EJBException(e);
        } finally {
            t.commit();
        }
    }

    public static List<NamedIdObject<Long>> getTelephonyHosts() {
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            return getNamedIdObjects(LocalHomes.getDomainHostHome(true).getTelephonyDomainHosts());
        } finally {
            t.commit();
        }
    }

    /**
     * The provider lookup and the host lookup share one transaction, which is committed even when
     * the provider is not found and DBObjectNotFoundException propagates.
     */
    public static List<NamedIdObject<Long>> getCoreHostsByProvider(long providerId) throws DBObjectNotFoundException {
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            ProviderLocal provider = EJBFinders.findProviderById(providerId);
            return getNamedIdObjects(getDomainHostsByProviderRoleId(provider, HostRole.CORE));
        } finally {
            t.commit();
        }
    }

    
    public static String retrieveHostNasRelations() {
        log.debug("retrieveHostNasRelations()");
        //value is like "no-selection~no-selection|<host id>~<nas id>|<host id>~<nas id>|..."
        StringBuffer relations = new StringBuffer();

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            // The placeholder pair always comes first, so the result is never empty, even when the
            // query fails. For rows (5,7) and (6,9) the string is
            // "no-selection~no-selection|5~7|6~9".
            relations.append(SEAM_NULL_VALUE + RELATION_SEPARATOR + SEAM_NULL_VALUE);
            String query = "select host.id as domain_host_fk, nas_host.nas_fk   from nas_host     inner join host on host.id=nas_host.host_fk ";
            log.debug("retrieveHostNasRelations query : " + query);
            conn = DBCon.getAppConnection(true);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                relations.append(RELATIONS_SEPARATOR + rs.getString("domain_host_fk") + RELATION_SEPARATOR + rs.getString("nas_fk"));
            }

        } catch (Exception e) {
            // Any failure is only logged, and the method returns whatever pairs were appended
            // before the error.
            log.error(e);
        } finally {
            // Resources are closed in reverse order of opening, and this runs on both the success
            // and the error path.
            SqlUtil.close(rs);
            SqlUtil.close(stmt);
            SqlUtil.close(conn);
        }
        log.debug("host-to-nas relations: " + relations.toString());
        return relations.toString();
    }

    /**
     * A null domain name throws at once with the domain id in the message, before any object name
     * is built.
     */
    public static ObjectName getCallCenterServiceName(Long domainId, String domainName) {
        final String MSG_DB_INCONSISTENCY = "DB IS INCONSISTENT: domain name is null for domain with id = %1$s";
        if (domainName == null) {
            throw new RuntimeException(String.format(MSG_DB_INCONSISTENCY, domainId));
        }
        try {
            return DomainHostService.getObjectName(domainId, domainName);
        } catch (MalformedObjectNameException e) {
            final String MSG_INVALID_SERVICE_NAME = "serviceName argument is invalid: %1$s";
            // The MalformedObjectNameException is kept as the cause of the
            // IllegalArgumentException.
            throw new IllegalArgumentException(String.format(MSG_INVALID_SERVICE_NAME, e.getMessage()), e);
        }
    }

    private static Collection<DomainHostLocal> getDomainHostsByProviderRoleId(ProviderLocal provider, HostRole hostRole) {
        try {
            return provider.getHostsByRoleId(hostRole.getDbPK());
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Sorts the given list in place and returns that same list, so callers must pass a mutable
     * list.
     */
    private static <T> List<NamedIdObject<T>> sort(List<NamedIdObject<T>> values) {
        Collections.sort(values, NamedObjectComparator.getInstance());
        return values;
    }
}
