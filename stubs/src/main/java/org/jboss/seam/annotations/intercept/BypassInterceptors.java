// Stand-in for JBoss Seam 2 (org.jboss.seam.annotations.intercept): on a class, the component gets no bijection.
package org.jboss.seam.annotations.intercept;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BypassInterceptors {
}
