/*
 * Loads a snapshot of the logged-in user's id, name, role names, permissions and special
 * permissions inside one joinable transaction and keeps them as unmodifiable collections. A null
 * identity or principal leaves the user null and every collection empty. A permission row is kept
 * only when both its target and its action map to known values; other rows are dropped with a
 * warning, except listed legacy actions, which are dropped silently.
 */
package com.syratec.sat.seam;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.inf.web.SatPermissionsHolder;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.ToString;

import org.jboss.seam.security.Identity;

@ToString
public class UserInfo {
    private static final Logger LOG = new Logger(UserInfo.class);
    // unknown actions in this set are skipped without a warning
    private static final Set<String> LEGACY_ACTIONS = new HashSet<>(Arrays.asList("EDIT"));

    private final Long userId;
    private final String userName;
    private final UserMainLocal user;
    private final Set<String> roles;
    /**
     * For each permission target, the actions granted on it, as gathered by SatPermissionsHolder
     * from the valid rows.
     */
    private final Map<SatPermissionTarget, Set<SatPermissionAction>> permissions;
    private final Set<SATSpecialPermission> specialPermissions;

    public UserInfo(Identity identity, TransactionManager transactionManager, EJBFindersProvider finders) {
        Transaction t = transactionManager.beginJoinableTransaction();
        try {
            // The user lookup runs only when both identity and principal exist; otherwise user
            // stays null and each loader returns an empty collection.
            this.user = identity == null || identity.getPrincipal() == null ? null : finders.findUserByName(identity.getPrincipal().getName());
            this.userId = user == null ? null : user.getId();
            this.userName = user == null ? null : user.getName();
            // The loaders return mutable collections, so wrapping them here stops callers of the
            // getters from changing the snapshot.
            this.permissions = Collections.unmodifiableMap(loadPermissions(user));
            this.roles = Collections.unmodifiableSet(loadRoles(user));
            this.specialPermissions = Collections.unmodifiableSet(loadSpecialPermissions(user));
        }
        catch (DBObjectNotFoundException e) {
            // The finder is only called when a principal exists, so identity.getPrincipal() is
            // non-null here.
            throw new RuntimeException("user [" + identity.getPrincipal().getName() + "] not found", e);
        }
        finally {
            // Runs on every path, including after a not-found user or a failure inside a loader,
            // so the commit happens before any exception leaves the constructor.
            t.commit();
        }
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public UserMainLocal getUser() {
        return user;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public Map<SatPermissionTarget, Set<SatPermissionAction>> getPermissions() {
        return permissions;
    }

    public Set<SATSpecialPermission> getSpecialPermissions() {
        return specialPermissions;
    }

    /**
     * Collects only the names of the user's individual roles, and two roles with the same name
     * become one entry.
     */
    private static Set<String> loadRoles(UserMainLocal user) {
        if (user == null) {
            return Collections.emptySet();
        }
        Set<String> result = new HashSet<>();
        for (RoleLocal role : user.getIndividualRoles()) {
            result.add(role.getName());
        }
        return result;
    }

    private static Map<SatPermissionTarget, Set<SatPermissionAction>> loadPermissions(UserMainLocal user) {
        if (user == null) {
            return Collections.emptyMap();
        }
        SatPermissionsHolder holder = new SatPermissionsHolder();
        Collection<SatPermissionLocal> permissionLocals = user.getSatPermissions();
        for (SatPermissionLocal permissionLocal : permissionLocals) {
            // The target is checked first, so a row whose target and action are both unknown logs
            // only the target warning.
            SatPermissionTarget target = SatPermissionTarget.getByDbValue(permissionLocal.getTarget());
            SatPermissionAction action = SatPermissionAction.getByDbValue(permissionLocal.getAction());
            if (target == null) {
                LOG.warn("ignore unexpected permission target: " + permissionLocal.getTarget());
                continue;
            }
            if (action == null) {
                // Actions such as "EDIT" are still dropped; the set only keeps them from being
                // logged.
                if (!LEGACY_ACTIONS.contains(permissionLocal.getAction())) {
                    LOG.warn("ignore unexpected permission action: " + permissionLocal.getAction());
                }
                continue;
            }
            holder.add(target, action);
        }
        return holder.getPermissions();
    }

    private static Set<SATSpecialPermission> loadSpecialPermissions(UserMainLocal user) {
        LOG.entering("loadSpecialPermissions", (Object) user);
        // Maps each special permission by its database id, and the set merges rows that map to the
        // same value.
        return user == null ? Collections.emptySet() : user.getSatSpecialPermissions().stream().map(p -> SATSpecialPermission.getByDbId(p.getId())).collect(Collectors.toSet());
    }
}
