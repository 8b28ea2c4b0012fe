/*
 * Field annotation, kept at runtime so reflection can read it, whose single value names the entity
 * field used in QL.
 */
package com.syratec.sat.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * describe EJB field for QL.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface EjbFieldName {
    String value();
}
