/*
 * Runtime-visible type annotation giving a REST entity's name, its optional parent name and the
 * names of its id parameters.
 */
package com.syratec.sat.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntityName {
    String value();
    String parentName() default "";
    String entityIdParamName() default "id";
    String parentEntityIdParamName() default "";
}
