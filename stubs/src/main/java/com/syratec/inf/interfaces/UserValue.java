// Stand-in for the platform's EJB module (zion-ejb-sat): value object of a tenant's user (User entity).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String fullName;
    private String extension;
    /** permission flags, one per bit */
    private boolean[] flags;
    private final List<RoleValue> roles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public void setFlags(boolean[] flags) {
        this.flags = flags;
    }

    public List<RoleValue> getRoles() {
        return roles;
    }

    public void addRole(RoleValue role) {
        roles.add(role);
    }
}
