// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Host entity (a server of the platform; roles in host_host_roles, NASes in nas_host).
package com.syratec.inf.interfaces;

import com.syratec.inf.HostRole;
import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.JoinTable;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.telecom.interfaces.BoardCfgLocal;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.ejb.EJBLocalObject;

public interface HostLocal extends EJBLocalObject, NamedObject {

    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    String getComments();

    void setComments(String comments);

    /** bit 1: disable audit events */
    long getFlags();

    void setFlags(long flags);

    String getVccVersion();

    /** milliseconds since the epoch */
    Long getDeploymentTime();

    ProviderLocal getProvider();

    void setProvider(ProviderLocal provider);

    @JoinTable(value = "host_host_roles", column = "host_fk", inverseColumn = "host_role_fk")
    Collection<HostRoleLocal> getRoles();

    void setRoles(Collection<HostRoleLocal> roles);

    @JoinTable(value = "nas_host", column = "host_fk", inverseColumn = "nas_fk")
    Collection<NASLocal> getNases();

    /**
     * the domain-host part of a host with a domain-host role (DomainHost.host points to this host); null otherwise.
     * Removed with the host (the platform's domain host lists, e.g. SAT's core host suggestions, read each one's host).
     */
    @CascadeDelete
    @MappedBy("host")
    DomainHostLocal getDomainHost();

    void setDomainHost(DomainHostLocal domainHost);

    /** the FTP part of a host with the FTP role (Ftp.host points to this host); null otherwise */
    @MappedBy("host")
    FtpLocal getFtpHost();

    @MappedBy("host")
    Collection<BoardCfgLocal> getBoardsCfgs();

    /** The roles of this host as {@link HostRole}s (matched by db primary key). */
    default Set<HostRole> getRoleEnums() {
        Set<Long> ids = new HashSet<>();
        for (HostRoleLocal role : getRoles()) {
            ids.add(role.getId());
        }
        Set<HostRole> result = new LinkedHashSet<>();
        for (HostRole role : HostRole.values()) {
            if (ids.contains(role.getDbPK())) {
                result.add(role);
            }
        }
        return result;
    }

    default boolean hasRole(HostRole role) {
        return getRoleEnums().contains(role);
    }
}
