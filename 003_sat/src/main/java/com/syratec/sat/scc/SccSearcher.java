package com.syratec.sat.scc;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SearchBean;
import com.syratec.sat.seam.AdvancedPropertyResolverComparator;
import com.syratec.sat.seam.Components;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Searches objects of the SCC service: the service selects them by the criteria, the searcher turns them into
 * search items, sorts them (by search item field names) and cuts the page.
 *
 * @param <TSearchItem> search item
 * @param <TSearchCriteria> search criteria the service selects by
 * @param <TModel> object of the SCC service
 */
public class SccSearcher<TSearchItem extends IdObject<String>, TSearchCriteria, TModel>
        implements SearchBean.Searcher<TSearchItem, TSearchCriteria, String> {

    private static final Logger LOG = new Logger(SccSearcher.class);

    private final Reader<TModel> reader;
    private final Selector<TSearchCriteria, TModel> selector;
    private final String defaultSortField;
    private final Function<TModel, TSearchItem> searchItemFactory;
    private Components components = new Components();

    /**
     * @param reader reads one object by id
     * @param selector selects the objects matching the criteria
     * @param defaultSortField search item field to sort by when no sort order is given, or null
     * @param searchItemFactory makes the search item of an object
     */
    public SccSearcher(Reader<TModel> reader, Selector<TSearchCriteria, TModel> selector, String defaultSortField,
                       Function<TModel, TSearchItem> searchItemFactory) {
        this.reader = reader;
        this.selector = selector;
        this.defaultSortField = defaultSortField;
        this.searchItemFactory = searchItemFactory;
    }

    @Override
    public Collection<TSearchItem> search(TSearchCriteria searchCriteria, int offset, int limit,
                                          Collection<AdvancedDataModel.SortField> sortFields) {
        LOG.entering("search", searchCriteria, offset, limit, sortFields);
        // Every call selects the whole result from the service and sorts and pages it here. Each
        // page and each getCount therefore cost a full select.
        List<TSearchItem> items = select(searchCriteria).stream().map(searchItemFactory).collect(Collectors.toList());
        // With no sort order given, the default sort field is used. With no default either, the
        // items stay in the order the service answered them.
        Collection<AdvancedDataModel.SortField> order = sortFields == null || sortFields.isEmpty()
                ? (defaultSortField == null ? Collections.emptyList()
                                            : Collections.singletonList(new AdvancedDataModel.SortField(defaultSortField, true)))
                : sortFields;
        Comparator<TSearchItem> comparator = null;
        for (AdvancedDataModel.SortField sortField : order) {
            // Nulls sort first, and reversed() moves them last for a descending field. Fields
            // compare in the order given, and later fields only break ties.
            Comparator<TSearchItem> byField = Comparator.comparing(item -> sortKey(item, sortField.getFieldName()),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if (sortField.isDescending()) {
                byField = byField.reversed();
            }
            comparator = comparator == null ? byField : comparator.thenComparing(byField);
        }
        if (comparator != null) {
            items.sort(comparator);
        }
        // The offset is clamped to 0..size, and a negative limit means all items. Comparing limit
        // with size - from, rather than adding from + limit, keeps a large limit from overflowing.
        // Example: 25 items, offset 20, limit 10 give from 20, to 25.
        int from = Math.min(Math.max(0, offset), items.size());
        int to = limit < 0 || limit > items.size() - from ? items.size() : from + limit;
        // Copied because subList is only a view on the sorted list.
        return new ArrayList<>(items.subList(from, to));
    }

    @Override
    public int getCount(TSearchCriteria searchCriteria) {
        return select(searchCriteria).size();
    }

    @Override
    public TSearchItem searchById(String id) throws DBObjectNotFoundException {
        try {
            // A null answer counts as not found. Any other service failure also becomes
            // DBObjectNotFoundException, carrying the service's message.
            TModel model = reader.read(getService(), id);
            if (model == null) {
                throw new DBObjectNotFoundException(id, "SCC object");
            }
            return searchItemFactory.apply(model);
        } catch (DBObjectNotFoundException e) {
            // Rethrown as is, so the id and object type it names are kept.
            throw e;
        } catch (KnownException e) {
            throw new DBObjectNotFoundException(e.getMessage(), e);
        }
    }

    protected Components getComponents() {
        return components;
    }

    protected void setComponents(Components components) {
        this.components = components;
    }

    /**
     * Looked up on each call, so a replaced sccService component is picked up.
     */
    protected ISccService getService() {
        return SeamUtils.getComponent(ISccService.NAME);
    }

    private List<TModel> select(TSearchCriteria searchCriteria) {
        try {
            List<TModel> models = selector.select(getService(), searchCriteria);
            // A null list from the selector counts as empty.
            return models == null ? Collections.emptyList() : models;
        } catch (KnownException e) {
            // The Searcher methods declare no KnownException, so the failure is rethrown
            // unchecked.
            throw new KnownRuntimeException(e.getMessage(), e);
        }
    }

    /** the value of the search item's field, as a name for named objects, as text for others that do not compare */
    @SuppressWarnings("rawtypes")
    private static Comparable sortKey(Object item, String fieldName) {
        // Named objects sort by name, and values that are not Comparable sort by toString().
        Object value = AdvancedPropertyResolverComparator.resolve(item, fieldName);
        if (value instanceof NamedObject) {
            return ((NamedObject) value).getName();
        }
        return value == null || value instanceof Comparable ? (Comparable) value : value.toString();
    }

    /**
     * Reads one object of the SCC service.
     */
    @FunctionalInterface
    public interface Reader<TModel> {
        TModel read(ISccService service, String id) throws KnownException;
    }

    /**
     * Selects objects of the SCC service.
     */
    @FunctionalInterface
    public interface Selector<TSearchCriteria, TModel> {
        List<TModel> select(ISccService service, TSearchCriteria criteria) throws KnownException;
    }
}
