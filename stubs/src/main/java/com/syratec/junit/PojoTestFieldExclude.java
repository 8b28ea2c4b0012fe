// Stand-in for the platform's test library (com.syratec.junit): marks a field the generic POJO tests leave out.
package com.syratec.junit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PojoTestFieldExclude {
}
