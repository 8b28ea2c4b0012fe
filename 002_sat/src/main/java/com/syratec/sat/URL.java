/*
 * Field annotation read at runtime by Hibernate Validator, which checks the annotated field with
 * URLValidator and reports the message below on failure.
 */
package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

@ValidatorClass(URLValidator.class)
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface URL {
    String message() default "{0} is not a valid URL";
}
