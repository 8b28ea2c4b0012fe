// Stand-in for the platform's EJB module (zion-ejb-sat): EJB-QL of a finder (home method) whose meaning is not property = ?.
package com.syratec.inf.ejb.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Query {
    String value();
}
