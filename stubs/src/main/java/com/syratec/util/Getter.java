// Stand-in for the platform's utility library (com.syratec.util): a function reading one value of an object.
package com.syratec.util;

public interface Getter<T, R> {

    R get(T obj);
}
