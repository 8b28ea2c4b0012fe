package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.faces.model.DataModel;

/**
 * Data model of a search result table: reads one window (first row, row count, sort order) of items
 * from its {@link DataProvider}, keeps them by id and tells its listeners whenever a new window is loaded.
 * Until a window is set the whole result is one window.
 *
 * @param <T> item type
 * @param <K> item id type
 */
public class AdvancedDataModel<T extends IdObject<K>, K> extends DataModel<T> implements Serializable {

    private static final Logger LOG = new Logger(AdvancedDataModel.class);

    private final DataProvider<T> dataProvider;
    private final List<Listener<? super T, K>> listeners = new CopyOnWriteArrayList<>();

    private int first;
    private int rows = Integer.MAX_VALUE;
    private List<SortField> sortFields = Collections.emptyList();

    private Map<K, T> items;
    private Integer rowCount;
    private int rowIndex = -1;

    public AdvancedDataModel(DataProvider<T> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public AdvancedDataModel(DataProvider<T> dataProvider, Listener<? super T, K> listener) {
        this(dataProvider);
        addListener(listener);
    }

    /**
     * Adds a listener told of each newly loaded window of items; it may listen to a supertype of the items.
     */
    public void addListener(Listener<? super T, K> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener<? super T, K> listener) {
        listeners.remove(listener);
    }

    /**
     * Selects the window of rows to show; the items are read again on the next access.
     */
    public void setRange(int first, int rows) {
        if (this.first != first || this.rows != rows) {
            this.first = Math.max(0, first);
            this.rows = rows <= 0 ? Integer.MAX_VALUE : rows;
            items = null;
        }
    }

    /**
     * Selects the sort order; the items are read again on the next access.
     */
    public void setSortFields(Collection<SortField> sortFields) {
        this.sortFields = sortFields == null ? Collections.emptyList() : new ArrayList<>(sortFields);
        items = null;
    }

    /**
     * Sorts by the field: ascending, or descending when the items are sorted by it ascending already (a click on
     * a column's header).
     */
    public void sortBy(String fieldName) {
        boolean ascending = sortFields.isEmpty() || !sortFields.get(0).getFieldName().equals(fieldName)
            || sortFields.get(0).isDescending();
        setSortFields(Collections.singletonList(new SortField(fieldName, ascending)));
    }

    public List<SortField> getSortFields() {
        return Collections.unmodifiableList(sortFields);
    }

    /**
     * Forgets the loaded items and the count, so that both are read again.
     */
    public void refresh() {
        items = null;
        rowCount = null;
    }

    /**
     * @return the items of the current window, in the provider's order
     */
    public Collection<T> getItems() {
        return Collections.unmodifiableCollection(load().values());
    }

    /**
     * @return ids of the items of the current window
     */
    public Set<K> getItemsIds() {
        return Collections.unmodifiableSet(load().keySet());
    }

    /**
     * @return the item of the current window with the id, or null
     */
    public T getItemById(K id) {
        return load().get(id);
    }

    /**
     * Puts <b>item</b> in place of the loaded item with the id (e.g. after the item was changed), keeping its row;
     * the listeners get it as they got the loaded items (its statistics, dynamic info …).
     */
    public void replace(K id, T item) {
        if (items != null && items.containsKey(id)) {
            items.put(id, item);
            for (Listener<? super T, K> listener : listeners) {
                fire(listener, Collections.singletonMap(id, item));
            }
        }
    }

    private Map<K, T> load() {
        if (items == null) {
            LOG.entering("load", first, rows, sortFields);
            Map<K, T> loaded = new LinkedHashMap<>();
            for (T item : dataProvider.find(first, rows, sortFields)) {
                loaded.put(item.getId(), item);
            }
            items = loaded;
            for (Listener<? super T, K> listener : listeners) {
                fire(listener, loaded);
            }
        }
        return items;
    }

    private static <S, K> void fire(Listener<S, K> listener, Map<K, ? extends S> items) {
        listener.onItemsChanged(Collections.unmodifiableMap(items));
    }

    // javax.faces.model.DataModel: rows of the current window

    @Override
    public int getRowCount() {
        if (rowCount == null) {
            rowCount = dataProvider.getCount();
        }
        return rowCount;
    }

    @Override
    public boolean isRowAvailable() {
        return rowIndex >= 0 && rowIndex < load().size();
    }

    @Override
    public T getRowData() {
        if (!isRowAvailable()) {
            throw new IllegalArgumentException("row " + rowIndex + " is not available");
        }
        return Iterables.get(load().values(), rowIndex);
    }

    @Override
    public int getRowIndex() {
        return rowIndex;
    }

    @Override
    public void setRowIndex(int rowIndex) {
        if (rowIndex < -1) {
            throw new IllegalArgumentException("rowIndex: " + rowIndex);
        }
        this.rowIndex = rowIndex;
    }

    /**
     * @return the items of the current window, as {@link #getItems()}
     */
    @Override
    public Object getWrappedData() {
        return getItems();
    }

    @Override
    public void setWrappedData(Object data) {
        throw new UnsupportedOperationException("the data provider is fixed");
    }

    /**
     * Told about the items each time a window is loaded.
     */
    public interface Listener<T, K> extends Serializable {

        void onItemsChanged(Map<K, T> items);
    }

    /**
     * A field to sort by, given by the search item's field name.
     */
    public static final class SortField implements Serializable {

        private final String fieldName;
        private final boolean ascending;

        public SortField(String fieldName, boolean ascending) {
            this.fieldName = fieldName;
            this.ascending = ascending;
        }

        public String getFieldName() {
            return fieldName;
        }

        public boolean isAscending() {
            return ascending;
        }

        public boolean isDescending() {
            return !ascending;
        }

        @Override
        public String toString() {
            return fieldName + (ascending ? " ASC" : " DESC");
        }
    }
}
