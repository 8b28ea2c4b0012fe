// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations): injects a context variable into a field or setter.
package org.jboss.seam.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jboss.seam.ScopeType;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface In {
    /** the context variable name (or #{name}); the field/property name when empty */
    String value() default "";

    /** create the component (or call its factory) when the variable is not set */
    boolean create() default false;

    /** a null value is an error */
    boolean required() default true;

    /** look only in this context */
    ScopeType scope() default ScopeType.UNSPECIFIED;
}
