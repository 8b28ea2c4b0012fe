package com.syratec.sat.rest.server;

import com.syratec.inf.HostRole;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Host role a {@link HostRolesRestItem} field stands for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HostRoleMapping {
    HostRole value();
}
