// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations): a method called when one of the named events is raised.
package org.jboss.seam.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Observer {
    String[] value();

    /** create the observing component when it does not exist yet */
    boolean create() default true;
}
