// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations): a method that supplies a context variable when it is not set.
package org.jboss.seam.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jboss.seam.ScopeType;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Factory {
    /** the variable name; the method's property name when empty */
    String value() default "";

    /** where the value is kept; the owning component's scope (event for stateless) when unspecified */
    ScopeType scope() default ScopeType.UNSPECIFIED;

    /** called on plain injection too, not only with create */
    boolean autoCreate() default false;
}
