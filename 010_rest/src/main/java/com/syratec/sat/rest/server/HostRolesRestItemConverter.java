/*
 * Converts between a list of role id objects and HostRolesRestItem, whose Boolean fields each
 * stand for one HostRole through @HostRoleMapping. Both directions go through process, which walks
 * the item's declared fields and hands each field with its mapped role to a lambda. Going to REST,
 * a field becomes true when its role's primary key is among the list's ids. Coming back, each true
 * field adds one id object and a null field aborts the conversion.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.rest.RestFieldConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class HostRolesRestItemConverter implements RestFieldConverter<List<NamedIdObject<Long>>, HostRolesRestItem> {

    private static final String MSG_REQUIRED = "\"%s\" may not be null";

    @Override
    public HostRolesRestItem convertToRest(List<NamedIdObject<Long>> item) {
        // Duplicate ids collapse in the set; with ids {3, 7}, fields mapped to keys 3 or 7 become
        // true and all others false.
        Set<Long> roles = item.stream().map(IdObject::getId).collect(Collectors.toSet());
        HostRolesRestItem restItem = new HostRolesRestItem();
        process((field, role) -> {
            field.set(restItem, roles.contains(role.getDbPK()));
        });
        return restItem;
    }

    @Override
    public List<NamedIdObject<Long>> convertFromRest(HostRolesRestItem restItem) throws KnownException {
        if (restItem == null) {
            return null;
        }
        List<NamedIdObject<Long>> roles = new ArrayList<>();
        process((field, role) -> {
            Boolean fieldValue = (Boolean) field.get(restItem);
            // A missing value is rejected, not read as false; the message names the field, e.g.
            // "enabled" may not be null.
            if (fieldValue == null) {
                throw KnownRuntimeException.createFmt(MSG_REQUIRED, field.getName());
            }
            if (Boolean.TRUE.equals(fieldValue)) {
                // Only the id is carried back; the name is left null.
                roles.add(NamedIdObject.Factory.create(role.getDbPK(), null));
            }
        });
        return roles;
    }

    private static void process(IFieldProcessor fieldProcessor) {
        Field[] fields = HostRolesRestItem.class.getDeclaredFields();
        for (Field field : fields) {
            // Synthetic fields have no @HostRoleMapping, so they are skipped.
            if (!field.isSynthetic()) {
                // Lets the lambdas read and write the fields even when they are not public.
                field.setAccessible(true);
                HostRoleMapping hostRoleMapping = field.getAnnotation(HostRoleMapping.class);
                try {
                    fieldProcessor.process(field, hostRoleMapping.value());
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Unlike BiConsumer, this lets the lambdas throw the checked reflection exceptions that
     * process then wraps.
     */
    private interface IFieldProcessor {
        void process(Field field, HostRole role) throws IllegalArgumentException, IllegalAccessException;
    }

}
