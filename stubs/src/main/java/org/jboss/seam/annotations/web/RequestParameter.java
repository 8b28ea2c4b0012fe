// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations.web): injects an HTTP request parameter into a field or setter.
package org.jboss.seam.annotations.web;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestParameter {
    /** the parameter name; the field/property name when empty */
    String value() default "";
}
