// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainHost entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.HostRole;
import com.syratec.inf.ejb.container.Query;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainHostLocalHome extends EJBLocalHome, QLExecutor {

    /**
     * the domain-host part of {@code host}, keyed by the host's id: SAT takes a domain host's id for its host's
     * (NoticeCRUD's core hosts, DomainHostUtils.getHostNameById, "host.id as domain_host_fk")
     */
    default DomainHostLocal create(HostLocal host) throws CreateException {
        return create(host.getId(), host);
    }

    DomainHostLocal create(Long id, HostLocal host) throws CreateException;

    DomainHostLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainHost AS o WHERE o.host.name = ?1")
    DomainHostLocal findByHostName(String hostName) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainHost AS o, IN (o.host.roles) AS r WHERE r.id = ?1")
    Collection<DomainHostLocal> findByRoleId(Long roleId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainHost AS o, IN (o.host.roles) AS r WHERE o.host.provider.dataCenter.id <> ?1 AND r.id = ?2")
    Collection<DomainHostLocal> findByExceptDataCenterIdRoleId(long dataCenterId, Long roleId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainHost AS o ORDER BY o.host.name")
    Collection<DomainHostLocal> findAllOrderedByName() throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainHost AS o WHERE o.host.name LIKE ?1 ORDER BY o.host.name")
    Collection<DomainHostLocal> findByNameLikeOrderedByName(String name) throws FinderException;

    /** the hosts with a telephony role */
    @SuppressWarnings("unchecked")
    default Collection<DomainHostLocal> getTelephonyDomainHosts() {
        Map<Long, DomainHostLocal> result = new LinkedHashMap<>();
        try {
            for (Long roleId : HostRole.TELEPHONY_HOST_ROLES) {
                Collection<DomainHostLocal> hosts = executeQL(
                        "SELECT OBJECT(o) FROM DomainHost AS o, IN (o.host.roles) AS r WHERE r.id = ?1 ORDER BY o.host.name",
                        roleId);
                for (DomainHostLocal host : hosts) {
                    result.put(host.getId(), host);
                }
            }
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        return result.values();
    }
}
