// Stand-in for the platform's helper library (com.syratec.helper): a supplier of values.
package com.syratec.helper;

@FunctionalInterface
public interface Supplier<T> {

    T get();
}
