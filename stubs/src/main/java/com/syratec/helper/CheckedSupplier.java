// Stand-in for the platform's helper library (com.syratec.helper): a supplier that may throw a checked exception.
package com.syratec.helper;

@FunctionalInterface
public interface CheckedSupplier<T, E extends Exception> {

    T get() throws E;
}
