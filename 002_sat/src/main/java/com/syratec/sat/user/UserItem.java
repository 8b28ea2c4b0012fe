/*
 * Holds the editable form of one user: id, name, roles, a grid of permission flags keyed by target
 * and action, special permissions and two new-password fields. It is either filled from a
 * UserMainLocal or left empty and filled through setters. The system-role and customer-role views
 * both read and write the same roles list, split on isSystemRole. The permission grid exists
 * before any constructor body runs, so every target already has an action map to write into.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.hibernate.validator.Length;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Patterns;

public class UserItem implements CRUDItemLongKey {

    private static final Logger LOG = new Logger(UserItem.class);

    private Long id;

    /**
     * The first pattern requires at least one non-whitespace character, the second lists the only
     * characters allowed, and the length rule allows 1 to 64 characters.
     */
    @Patterns({
            @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}"),
            @Pattern(regex = "[\\w\\@\\$\\.\\-\\ ]+", message = "{0} should contain the following characters only: a-z, 0-9, @, $, dot, hyphen, underscore and space.")
    })
    @Length(min = 1, max = 64, message = "{0} {validator.length}")
    private String name;

    private final List<UserRoleItem> roles;

    /**
     * Built by preparePermissions at field initialization, so the constructor loop can call
     * permissions.get(target) for any target enum value without a null check.
     */
    private final Map<SatPermissionTarget, Map<SatPermissionAction, Boolean>> permissions = preparePermissions();

    private final List<SATSpecialPermission> specialPermissions;

    @FieldAppender.Pwd
    private String newPassword1;
    @FieldAppender.Pwd
    private String newPassword2;

    public UserItem() {
        roles = new LinkedList<>();
        specialPermissions = new LinkedList<>();
    }

    /**
     * Copies id, name and the ids of the individual roles. Each stored permission whose target and
     * action both resolve to enum values is set to TRUE; a pair that does not resolve is logged
     * and skipped, and loading continues.
     */
    public UserItem(UserMainLocal user) {
        id = user.getId();
        name = user.getName();
        roles = new LinkedList<>();
        for (RoleValue role : user.getIndividualRoleValues()) {
            roles.add(new UserRoleItem(role.getId()));
        }
        // will modify permissions map
        for (SatPermissionLocal satPermission : user.getSatPermissions()) {
            SatPermissionTarget target = SatPermissionTarget.getByDbValue(satPermission.getTarget());
            SatPermissionAction action = SatPermissionAction.getByDbValue(satPermission.getAction());
            if (target != null && action != null) {
                permissions.get(target).put(action, Boolean.TRUE);
            } else {
                LOG.error("Invalid sat permission: target = '" + satPermission.getTarget() + "', action = '" + satPermission.getAction() + "'");
            }
        }
        specialPermissions = new LinkedList<>();
        // Walks SATSpecialPermission.values() and keeps those in the user's set, so the list
        // follows enum declaration order, not the set's order.
        Stream.of(SATSpecialPermission.values()).filter(user.getSatSpecialPermissionsSet()::contains).forEach(specialPermissions::add);
    }
    
    @Override
    public void trimStringFields() {
		name = StrUtils.nullTrimStr(name);
	}

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so a caller's changes alter this item's roles.
     */
    public List<UserRoleItem> getRoles() {
        return roles;
    }

    public List<UserRoleItem> getSystemRoles() {
        return getRoles(true);
    }

    public void setSystemRoles(List<UserRoleItem> systemRoles) {
        setRoles(true, systemRoles);
    }

    public List<UserRoleItem> getCustomerRoles() {
        return getRoles(false);
    }

    public void setCustomerRoles(List<UserRoleItem> customerRoles) {
        setRoles(false, customerRoles);
    }

    public String getNewPassword1() {
        return newPassword1;
    }

    public void setNewPassword1(String newPassword1) {
        this.newPassword1 = newPassword1;
    }

    public String getNewPassword2() {
        return newPassword2;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }

    public Map<SatPermissionTarget, Map<SatPermissionAction, Boolean>> getPermissions() {
        return permissions;
    }

    public boolean getPermission(SatPermissionTarget target, SatPermissionAction action) {
        // A missing entry reads as false. A null target finds no inner map, and the chained get
        // then throws.
        return Boolean.TRUE.equals(permissions.get(target).get(action));
    }

    public void setPermission(SatPermissionTarget target, SatPermissionAction action, boolean enabled) {
        // A false flag is stored as an explicit FALSE entry, not removed; getPermission treats it
        // the same as a missing entry.
        permissions.get(target).put(action, enabled);
    }

    public List<SATSpecialPermission> getSpecialPermissions() {
        return specialPermissions;
    }

    public void setSpecialPermissions(List<SATSpecialPermission> permissions) {
        // Refills the existing final list rather than replacing it, so lists already obtained from
        // getSpecialPermissions show the new contents.
        specialPermissions.clear();
        specialPermissions.addAll(permissions);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    // helpers
    private List<UserRoleItem> getRoles(boolean isSystem) {
        // Copies the matching roles into a new ArrayList, so editing the result leaves roles
        // untouched.
        if (roles == null) {
            return null;
        }

        List<UserRoleItem> filteredRoles = new ArrayList<>();
        for (UserRoleItem role : roles) {
            if (role.isSystemRole() == isSystem) {
                filteredRoles.add(role);
            }
        }
        return filteredRoles;
    }

    /**
     * Removes every role of the requested kind, then appends newRoles at the end; roles of the
     * other kind keep their places. Example: [sysA, custB] with isSystem true and [sysC] becomes
     * [custB, sysC].
     */
    private void setRoles(boolean isSystem, List<UserRoleItem> newRoles) {
        if (roles == null) {
            throw new UnsupportedOperationException("can't update null roles");
        }

        for (Iterator<UserRoleItem> i = roles.iterator(); i.hasNext();) {
            if (i.next().isSystemRole() == isSystem) {
                i.remove();
            }
        }
        roles.addAll(newRoles);
    }

    /**
     * One empty action EnumMap per SatPermissionTarget value, so no target is ever absent and
     * iteration follows enum order.
     */
    private static Map<SatPermissionTarget, Map<SatPermissionAction, Boolean>> preparePermissions() {
        Map<SatPermissionTarget, Map<SatPermissionAction, Boolean>> permissions = new EnumMap<>(SatPermissionTarget.class);
        for (SatPermissionTarget satPermission : SatPermissionTarget.values()) {
            permissions.put(satPermission, new EnumMap<>(SatPermissionAction.class));
        }
        return permissions;
    }
}
