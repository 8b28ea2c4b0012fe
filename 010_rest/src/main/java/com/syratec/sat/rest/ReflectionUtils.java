/*
 * Deprecated empty subclass that keeps the base ReflectionUtils reachable from this package.
 */
package com.syratec.sat.rest;

@Deprecated
public class ReflectionUtils extends com.syratec.sat.ReflectionUtils {

}
