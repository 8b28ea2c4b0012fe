// Stand-in for the platform's helper library (com.syratec.helper): a supplier that may throw a checked exception.
package com.syratec.helper;

@FunctionalInterface
public interface SupplierEx<T, E extends Exception> {

    T get() throws E;
}
