/*
 * Runtime-retained annotation, allowed only on fields, naming the Freedom field and optional
 * subfield that a Java field maps to.
 */
package com.syratec.sat.freedom;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface FreedomField {

    String value(); // Freedom field name
    String subField() default ""; // target subfield

}
