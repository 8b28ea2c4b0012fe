// Stand-in for the platform's EJB module (zion-ejb-sat): join table of a many-to-many collection getter.
package com.syratec.inf.ejb.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JoinTable {
    /** join table name */
    String value();
    /** column holding this entity's key; default {@code <this_table>_fk} */
    String column() default "";
    /** column holding the target entity's key; default {@code <target_table>_fk} */
    String inverseColumn() default "";
}
