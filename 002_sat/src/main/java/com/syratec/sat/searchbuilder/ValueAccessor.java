/*
 * Declares a readable and writable value of type T.
 */
package com.syratec.sat.searchbuilder;

public interface ValueAccessor<T> {
    
    public T getValue();
    public void setValue(T value);
}
