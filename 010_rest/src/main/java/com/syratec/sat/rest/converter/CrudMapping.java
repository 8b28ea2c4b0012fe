/*
 * Runtime annotation on rest item fields that ReflectionConverter reads to rename the matching
 * CRUD field, swap in a field converter, or skip the field.
 */
package com.syratec.sat.rest.converter;

import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.SimpleRestFieldConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CrudMapping {
    /**
     * An empty value means the CRUD field has the same name as the rest field.
     */
    String crudFieldName() default "";

    Class<? extends RestFieldConverter> converter() default SimpleRestFieldConverter.class;

    boolean ignore() default false;
}
