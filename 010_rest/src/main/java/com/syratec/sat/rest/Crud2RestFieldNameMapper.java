/*
 * Maps CRUD field names to the JSON names of a REST item class, built once from the class's
 * non-static fields. A field's CRUD name is the crudFieldName of its CrudMapping annotation when
 * present and non-empty, and otherwise its Java name. Names not in the map come back unchanged.
 */
package com.syratec.sat.rest;

import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.many2many.JsonFieldNameProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class Crud2RestFieldNameMapper {
    private final Map<String, String> crud2Rest = new HashMap<>();

    public Crud2RestFieldNameMapper(Class restItemClass) {
        JsonFieldNameProvider fieldNameProvider = new JsonFieldNameProvider(restItemClass);
        // getDeclaredFields excludes inherited fields, so only fields declared on the class itself
        // are mapped.
        for (Field field : restItemClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                String crudFieldName = Optional.ofNullable(field.getDeclaredAnnotation(CrudMapping.class))
                        .map(CrudMapping::crudFieldName)
                        .map(f -> f.isEmpty() ? null : f)
                        .orElse(field.getName());
                crud2Rest.put(crudFieldName, fieldNameProvider.getJsonFieldName(field));
            }
        }
    }

    public String crudToRest(String crudFieldName) {
        return crud2Rest.getOrDefault(crudFieldName, crudFieldName);
    }
}
