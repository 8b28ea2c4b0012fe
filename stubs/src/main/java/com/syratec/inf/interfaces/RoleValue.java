// Stand-in for the platform's EJB module (zion-ejb-sat): value object of the Role entity (a user role of the contact-centre application).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

public class RoleValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public RoleValue() {
    }

    public RoleValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleValue)) {
            return false;
        }
        RoleValue other = (RoleValue) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return "RoleValue(id=" + id + ", name=" + name + ")";
    }
}
