// Stand-in for the platform's helper library (com.syratec.helper): a consumer that may throw a checked exception.
package com.syratec.helper;

@FunctionalInterface
public interface ConsumerEx<T, E extends Exception> {

    void accept(T t) throws E;
}
