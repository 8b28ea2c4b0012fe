/*
 * A runtime-visible field annotation that ties a field to exactly one TenantFeature, so reflective
 * code can read the link.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.acct.interfaces.TenantFeature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TenantFeatureMapping {

    TenantFeature value();

}
