/*
 * Field constraint, enforced at runtime by NotNullIdValidator, that requires an IdObject with a
 * non-null id.
 */
package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

@ValidatorClass(NotNullIdValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NotNullId {
	String message() default "{0} {validator.notNull}";
}
