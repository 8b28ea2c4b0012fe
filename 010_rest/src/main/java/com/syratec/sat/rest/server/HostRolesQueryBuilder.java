/*
 * Turns a field's @HostRoleMapping into a query condition that narrows results to rows holding
 * that one host role.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.rest.query.mappers.IQueryBuilder;

import java.lang.reflect.Field;

public class HostRolesQueryBuilder implements IQueryBuilder {

    @Override
    public void buildQuery(Field field, QLBuilder ql, String qlAlias) throws KnownException {
        HostRoleMapping hostRoleMapping = field.getAnnotation(HostRoleMapping.class);
        // Joins the aliased entity's roles as hr and matches hr.id to the role's primary key;
        // getAnnotation returns null if the field lacks @HostRoleMapping.
        ql.addEqualsCondition("IN (" + qlAlias + ".roles) AS hr", "hr.id", hostRoleMapping.value().getDbPK());
    }
}
