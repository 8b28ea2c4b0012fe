/*
 * Wraps a list as a RichFaces data model whose rows are identified by a caller-supplied id getter,
 * and sorts it with AdvancedPropertyResolverComparator.
 */
package com.syratec.sat.seam;

import com.syratec.util.Getter;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.richfaces.model.SortOrder;
import org.richfaces.model.impl.ListDataModel;

public final class IdListModel<T> extends ListDataModel implements Serializable {
    private final Getter<? super T, ?> idGetter;

    public IdListModel(List<T> data, Getter<? super T, ?> idGetter) {
        super(data);
        this.idGetter = idGetter;
    }

    public Object getId(Object obj) {
        return  ((Getter<Object, ?>) idGetter).get(obj);
    }

    public Object getObjectById(Object id) {
        // couldn't do: return wrappedList.indexOf(Object) because of Getter usage (null element is legal)
        for (Object obj : (List)getWrappedData()) {
            // Linear scan that returns the first element whose id equals the given one; a null id
            // matches the first element whose id is null, and no match yields null.
            if (id == null ? getId(obj) == null : id.equals(getId(obj))) {
                return obj;
            }
        }

        return null;
    }

    protected Comparator<?> createComparator(SortOrder sortOrder) {
        return new AdvancedPropertyResolverComparator(sortOrder);
    }
}
