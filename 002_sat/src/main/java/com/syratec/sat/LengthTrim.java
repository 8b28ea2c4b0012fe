package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

/**
 * Constrains the length of the annotated field to the range from min to max.
 */
@ValidatorClass(LengthTrimValidator.class)
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LengthTrim {
	// The defaults allow 0 to 250. LengthTrimValidator decides how the length is measured.
	int min() default 0;
	int max() default 250;
	String message() default "{0} length must be between {min} and {max}";
}
