// Stand-in for the platform's EJB module (zion-ejb-sat): marks the primary-key getter when it is not getId().
package com.syratec.inf.ejb.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Id {
}
