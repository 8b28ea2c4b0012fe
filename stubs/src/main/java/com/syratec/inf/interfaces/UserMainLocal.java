// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the UserMain entity.
package com.syratec.inf.interfaces;

import com.syratec.auth.AuthUtils;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.util.CustomerLocalHomes;
import com.syratec.util.JndiUtils;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface UserMainLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    // SHA-256 (lowercase hex) of the UTF-8 password
    String getPasswordHash();

    void setPasswordHash(String passwordHash);

    PartitionLocal getPartition();

    void setPartition(PartitionLocal partition);

    DomainLocal getDomain();

    void setDomain(DomainLocal domain);

    Integer getClientLoggingLevel();

    void setClientLoggingLevel(Integer clientLoggingLevel);

    Collection<RoleLocal> getIndividualRoles();

    @MappedBy("user")
    Collection<SatPermissionLocal> getSatPermissions();

    Collection<SatSpecialPermissionLocal> getSatSpecialPermissions();

    /** Sets the password: keeps its hash. */
    default void setPassword(String password) {
        setPasswordHash(password == null ? null : AuthUtils.hash(password));
    }

    /** Sets the password; PwdMatchPreviousException when it is the one the user has now. */
    default void hashAndSetPassword(String password) throws PwdMatchPreviousException {
        if (password != null && getPasswordHash() != null
                && getPasswordHash().equals(AuthUtils.hash(password))) {
            throw new PwdMatchPreviousException("The new password of " + getName() + " matches the previous one");
        }
        setPassword(password);
    }

    default Collection<RoleValue> getIndividualRoleValues() {
        return getIndividualRoles().stream().map(RoleLocal::getRoleValue).collect(Collectors.toList());
    }

    /** The user's roles: its individual roles. */
    default Collection<RoleValue> getRoleValues() {
        return getIndividualRoleValues();
    }

    default void addIndividualRole(RoleValue role) throws FinderException {
        RoleLocal local = JndiUtils.home(RoleLocalHome.class).findByPrimaryKey(role.getId());
        if (!getIndividualRoles().contains(local)) {
            getIndividualRoles().add(local);
        }
    }

    default void removeIndividualRole(RoleValue role) {
        getIndividualRoles().removeIf(r -> Objects.equals(r.getPrimaryKey(), role.getId()));
    }

    default Set<SATSpecialPermission> getSatSpecialPermissionsSet() {
        return getSatSpecialPermissions().stream()
                .map(p -> SATSpecialPermission.getByDbId(p.getId()))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /** The user as its tenant's database keeps it (same key), null for a SAT user or when the tenant has none. */
    default UserLocal getUser() {
        if (getPartition() == null) {
            return null;
        }
        try {
            return CustomerLocalHomes.getUserHome(getPartition().getId()).findByPrimaryKey(getId());
        } catch (FinderException e) {
            return null;
        }
    }
}
