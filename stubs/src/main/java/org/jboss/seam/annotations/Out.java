// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations): writes a field or getter back to a context variable.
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
public @interface Out {
    String value() default "";

    boolean required() default true;

    ScopeType scope() default ScopeType.UNSPECIFIED;
}
