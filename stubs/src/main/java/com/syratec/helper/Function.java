// Stand-in for the platform's helper library (com.syratec.helper): a function that may throw a checked exception.
package com.syratec.helper;

@FunctionalInterface
public interface Function<T, R, E extends Exception> {

    R apply(T t) throws E;
}
