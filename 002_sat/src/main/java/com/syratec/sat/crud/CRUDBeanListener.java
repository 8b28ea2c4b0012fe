/*
 * Callbacks that CRUDBean fires when an item form opens and closes; both do nothing by default.
 */
package com.syratec.sat.crud;

public interface CRUDBeanListener<T> {

    default void onBegin(T item) {}

    default void onFinalize() {}
}
