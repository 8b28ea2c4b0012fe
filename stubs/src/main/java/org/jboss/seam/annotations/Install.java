// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations): whether and with which precedence a component is installed.
package org.jboss.seam.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Install {
    /** Seam's own components */
    int BUILT_IN = 0;
    /** the default */
    int APPLICATION = 20;

    boolean value() default true;

    /** of two components with one name, the higher precedence wins */
    int precedence() default APPLICATION;
}
