/*
 * Runtime annotation on REST fields or types that says how each maps to persistence: alternative
 * names, value mapper, flag index, searchable, sortable and required flags, and a custom query
 * builder.
 */
package com.syratec.sat.rest.query.mappers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ejb.EJBLocalObject;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface EjbMapping {
	String ejbName() default "";

	String ejbNameIfValueNull() default "";

	Class<? extends EJBLocalObject> ejbClass() default EJBLocalObject.class;

	Class<? extends RestToDbValueMapper> valueMapper() default AsIsMapper.class;

	int flagIndex() default -1;

	boolean isSearchable() default true;

	boolean isSortable() default true;

	boolean isRequired() default false;

	// Leaving the default IQueryBuilder.class means no custom builder.
	Class<? extends IQueryBuilder> queryBuilder() default IQueryBuilder.class;
}
