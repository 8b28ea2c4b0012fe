/*
 * Supplies one sorted page of items by offset and limit, and the total count.
 */
package com.syratec.sat.search;

import com.syratec.sat.AdvancedDataModel;

import java.util.Collection;

public interface DataProvider<TObject> {
    Collection<TObject> find(int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields);
    int getCount();
}
