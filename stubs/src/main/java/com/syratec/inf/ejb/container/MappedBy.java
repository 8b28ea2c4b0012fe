// Stand-in for the platform's EJB module (zion-ejb-sat): a one-to-many collection getter: the single-valued property of the target entity that points back.
package com.syratec.inf.ejb.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MappedBy {
    String value();
}
