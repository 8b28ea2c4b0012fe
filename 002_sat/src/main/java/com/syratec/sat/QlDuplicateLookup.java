/*
 * Finds one existing entity that duplicates a given item by running a query language (QL) select
 * against an EJB home. The supplied callback fills a fresh QLBuilder from the item, and lookup
 * runs it against the entity's EJB name.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;

import java.util.Iterator;
import java.util.function.BiConsumer;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

class QlDuplicateLookup<THome extends QLExecutor, TLocal, TItem>
        implements DuplicateItemFinder.DuplicateLookup<THome, TLocal, TItem> {
    private final String ejbName;
    /**
     * Callback that adds the item's match conditions and parameters to an empty builder for each
     * lookup.
     */
    private final BiConsumer<QLBuilder, TItem> query;

    public QlDuplicateLookup(IEntity<THome, TLocal, ?> entity, BiConsumer<QLBuilder, TItem> query) {
        this.ejbName = entity.getEjbName();
        this.query = query;
    }

    @Override
    public TLocal lookup(THome home, TItem item) throws FinderException {
        QLBuilder ql = new QLBuilder();
        query.accept(ql, item);
        // Only the first row is used, so several matches still return a single entity.
        Iterator<TLocal> i = home.executeQL(ql.getSelectQuery(ejbName, "o"), ql.getParamsArray()).iterator();
        if (i.hasNext()) {
            return i.next();
        }
        // No match is reported as the EJB not-found exception rather than as null.
        throw new ObjectNotFoundException();
    }
}
