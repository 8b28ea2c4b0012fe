/*
 * Field constraint checked by MaxSwitchoverTimeValidator. Zero is allowed; any other value must
 * reach minSwitchoverTime.
 */
package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

@ValidatorClass(MaxSwitchoverTimeValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MaxSwitchoverTime {
	/**
	 * With the default of 3, the values 1 and 2 are rejected, while 0 and 3 pass.
	 */
	long minSwitchoverTime() default 3;

	String message() default "{0} value must be 0 or integer no less than {minSwitchoverTime}";
}
