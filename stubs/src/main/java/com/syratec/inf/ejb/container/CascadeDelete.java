// Stand-in for the platform's EJB module (zion-ejb-sat): a cascade-delete relationship of its deployment descriptor.
package com.syratec.inf.ejb.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a relationship getter: removing this entity removes the entity (or entities) it refers to as well. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CascadeDelete {
}
