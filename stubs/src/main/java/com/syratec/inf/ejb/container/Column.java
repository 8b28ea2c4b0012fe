// Stand-in for the platform's EJB module (zion-ejb-sat): column of a property (getter), when not snake_case of the property (or <prop>_fk for a reference).
package com.syratec.inf.ejb.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a getter (or setter) of an entity interface. A {@code default} getter or setter carrying it is still the
 * container's property accessor (its body serves other implementations of the interface, e.g. SAT's own
 * BlacklistedPasswordLocalImpl, which must not be forced to implement the setter).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Column {
    String value();
}
