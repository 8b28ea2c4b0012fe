package com.syratec.sat.user;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.UserRole;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

/**
 * A role granted to a user, known by its id. System and provider roles count as "system" roles, the rest as
 * customer roles. Two items are equal when their ids are.
 */
public final class UserRoleItem implements NamedIdObject<Long>, Serializable {

    private final Long id;

    public UserRoleItem(long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    /** the caption of the role */
    @Override
    public String getName() {
        return getUserRole().getCaption();
    }

    /** the name of the role in the database */
    public String getDbName() {
        return getUserRole().getRoleName();
    }

    public boolean isSystemRole() {
        return getUserRole().getRoleType().isSystem();
    }

    private UserRole getUserRole() {
        return UserRole.getUserRoleById(id);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof UserRoleItem && id.equals(((UserRoleItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
