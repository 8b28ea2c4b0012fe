/*
 * Runs paged, sorted searches and counts over one entity by building QL text. A subclass supplies
 * the criteria condition through createQL, and each search or count joins it with AND to the
 * condition from the Seam component advancedSearchBean, when that component exists. Sort field
 * names are mapped to entity field paths by the getter, checked, and prefixed with the object
 * alias; when no sort fields are given, the default order clause is used instead. The QLExecutor
 * runs the query and the extractor turns each result into an item, while searchById loads a single
 * entity by key through the finder.
 */
package com.syratec.sat.search;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.helper.FunctionEx;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLLogicOperator;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.search.advanced.AdvancedSearchBean;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.TransparentGetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.jboss.seam.Component;

public abstract class QLSearcher<TLocalHome extends QLExecutor, TLocalObject, TItem, TSearchCriteria, TKey> implements SearchBean.Searcher<TItem, TSearchCriteria, TKey> {

    private static final Logger LOG = new Logger(QLSearcher.class);

    /**
     * Maps an item's sort field name to the entity field path placed after the alias in ORDER BY;
     * each result must pass isFieldPath.
     */
    private final Getter<String, String> searchItemFieldToEjbField;

    private final String ejbName;
    private final QLExecutor qlExecutor;
    private FunctionEx<TKey, TLocalObject, DBObjectNotFoundException> finder;
    private final String objectValueName;
    private final Function<TLocalObject, TItem> extractor;
    private final String defaultOrderBy;

    protected QLSearcher(
            IEntity<TLocalHome, TLocalObject, TKey> entity,
            String objectValueName,
            String defaultOrderBy,
            Function<TLocalObject, TItem> extractor) {
        this(entity, objectValueName, defaultOrderBy, TransparentGetter.getInstance(), extractor);
    }

    protected QLSearcher(
            IEntity<TLocalHome, TLocalObject, TKey> entity,
            String objectValueName, Function<TLocalObject, TItem> extractor) {
        this(entity, objectValueName, null, TransparentGetter.getInstance(), extractor);
    }

    protected QLSearcher(
            IEntity<TLocalHome, TLocalObject, TKey> entity, String objectValueName,
            String defaultOrderBy,
            Getter<String, String> searchItemFieldToEjbField,
            Function<TLocalObject, TItem> extractor) {
        // Both the executor and the finder delegate to the entity, so queries run on its home and
        // searchById uses entity::find.
        this(
                entity.getEjbName(),
                (query, args) -> entity.getHome().executeQL(query, args), entity::find, objectValueName, defaultOrderBy,
                searchItemFieldToEjbField,
                extractor);
    }

    protected QLSearcher(
            String ejbName, QLExecutor qlExecutor,
            FunctionEx<TKey, TLocalObject, DBObjectNotFoundException> finder,
            String objectValueName, String defaultOrderBy,
            Getter<String, String> searchItemFieldToEjbField,
            Function<TLocalObject, TItem> extractor) {
        // Every other constructor ends up here; a null defaultOrderBy leaves results unordered
        // when no sort fields are given.
        LOG.entering("<init>", new Object[]{ejbName, qlExecutor, finder, objectValueName, defaultOrderBy, searchItemFieldToEjbField, extractor});
        this.ejbName = ejbName;
        this.qlExecutor = qlExecutor;
        this.finder = finder;
        this.objectValueName = objectValueName;
        this.extractor = extractor;
        this.defaultOrderBy = defaultOrderBy;
        this.searchItemFieldToEjbField = searchItemFieldToEjbField;
    }

    protected QLSearcher(
            IEntity<TLocalHome, TLocalObject, TKey> entity,
            String objectValueName,
            String defaultOrderBy,
            Class<TItem> searchItemClass,
            Function<TLocalObject, TItem> extractor) {
        // Builds the field-name mapping from the item class through
        // SearchItemToEjbFieldNameMapper.
        this(entity, objectValueName, defaultOrderBy,
                new SearchItemToEjbFieldNameMapper(searchItemClass),
                extractor);
    }

    protected QLSearcher(
            IEntity<TLocalHome, TLocalObject, TKey> entity, String objectValueName,
            Class<TItem> searchItemClass,
            Function<TLocalObject, TItem> extractor) {
        this(entity, objectValueName, null, searchItemClass, extractor);
    }

    @Override
    public final Collection<TItem> search(TSearchCriteria searchCriteria, int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
        LOG.entering("search", searchCriteria, offset, limit, sortFields);
        StringBuilder orderBy = new StringBuilder();
        // With alias "o" and a mapping that passes names through unchanged, sort fields name
        // (ascending) and date (descending) give "o.name,o.date DESC".
        for (AdvancedDataModel.SortField sortField : sortFields) {
            if (orderBy.length() > 0) {
                orderBy.append(",");
            }
            String ejbFieldName = searchItemFieldToEjbField.get(sortField.getFieldName());
            // The order clause is joined into the query text instead of being passed as a
            // parameter, so anything that is not a dotted identifier path is refused with
            // IllegalArgumentException.
            if (!isFieldPath(ejbFieldName)) {
                throw new IllegalArgumentException("invalid sort field: " + sortField.getFieldName());
            }
            orderBy.append(objectValueName).append(".").append(ejbFieldName);
            if (sortField.isDescending()) {
                orderBy.append(" DESC");
            }
        }

        // The default is used only when the list of sort fields is empty, and it is appended as
        // is.
        if (orderBy.length() == 0) {
            if (defaultOrderBy != null) {
                orderBy.append(defaultOrderBy);
            }
        }

        QLCondition combinedQL = createCombinedQL(searchCriteria);
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // An empty order clause is passed as null.
            String query = QLUtils.getSelectQuery(ejbName, objectValueName, combinedQL, orderBy.length() == 0 ? null : orderBy.toString(), offset, limit, true);
            // The query parameters come from the combined condition, in the order it holds them.
            Collection<TLocalObject> locals = (Collection<TLocalObject>) qlExecutor.executeQL(query, combinedQL.getParams().toArray());
            // The extractor runs inside the transaction block, before try-with-resources closes
            // the transaction.
            return locals.stream().map(extractor).collect(Collectors.toList());
        }
        catch (FinderException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final int getCount(TSearchCriteria searchCriteria) {
        try {
            QLCondition qlCondition = createCombinedQL(searchCriteria);
            String query = QLUtils.getCountQuery(ejbName, objectValueName, qlCondition, true);
            LOG.debug("executing QL: " + query);
            Collection<Long> count = (Collection<Long>) qlExecutor.executeQL(query, qlCondition.getParams().toArray());
            LOG.debug("QL result is: " + count);
            return count.iterator().next().intValue();
        }
        catch (FinderException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final TItem searchById(TKey id) throws DBObjectNotFoundException {

        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // A missing key raises DBObjectNotFoundException from the finder, which skips the
            // commit; the transaction is still closed when the block exits.
            TItem item = extractor.apply(finder.apply(id));
            t.commit();
            return item;
        }
    }

    /**
     * Must not return null, since createCombinedQL calls isEmpty on the result; an empty condition
     * is left out of the combination.
     */
    public abstract QLCondition createQL(TSearchCriteria searchCriteria);

    /**
     * Accepts dot-separated Java identifiers: "customer.name" passes, while "name DESC", "a..b",
     * "1a" and "a." fail. The -1 split limit keeps the trailing empty part, so a trailing dot is
     * caught.
     */
    private static boolean isFieldPath(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    private QLCondition createCombinedQL(TSearchCriteria searchCriteria) {
        // The component is looked up on every call; a null result means only the subclass
        // condition is used.
        AdvancedSearchBean advancedSearchBean = (AdvancedSearchBean) Component.getInstance("advancedSearchBean");
        QLCondition advancedQL = advancedSearchBean == null ? null : advancedSearchBean.getQLCondition(objectValueName);
        QLCondition simpleQL = createQL(searchCriteria);
        Collection<QLCondition> qlConditions = new ArrayList<>();
        if (!simpleQL.isEmpty()) {
            qlConditions.add(simpleQL);
        }
        if (advancedQL != null) {
            qlConditions.add(advancedQL);
        }
        // When both conditions are present they are joined with AND; when neither is, the list
        // passed to combine is empty.
        QLCondition combinedQL = QLUtils.combine(QLLogicOperator.AND, qlConditions, 1);
        return combinedQL;
    }
}
