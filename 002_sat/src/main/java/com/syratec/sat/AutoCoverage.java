package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plain data class (item, criteria, value holder) whose accessors are covered by the generic
 * accessor tests; <b>exclude</b> takes a class out of them.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoCoverage {

    /**
     * When true, the generic accessor tests skip this class even though it carries the annotation.
     */
    boolean exclude() default false;
}
