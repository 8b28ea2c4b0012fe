/*
 * An empty marker interface that declares no methods.
 */
package com.syratec.sat.search.advanced;

public interface ValueHolder {

}
