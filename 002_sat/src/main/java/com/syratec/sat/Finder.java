package com.syratec.sat;

/**
 * Finds an object by a key, telling the user when there is none.
 *
 * @param <T> key type
 * @param <R> object type
 */
@FunctionalInterface
public interface Finder<T, R> {

    R find(T key) throws DBObjectNotFoundException;
}
