/*
 * Source of import items that can be iterated, counted up front for progress, and closed.
 */
package com.syratec.sat.importer;

import java.io.Closeable;

public interface IDataProvider<TItem> extends Iterable<TItem>, Closeable {
    int getCount();
}
