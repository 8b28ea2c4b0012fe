/*
 * Finds another stored entity that clashes with an item, using a caller-supplied lookup against
 * the entity's home, and treats a match with the item's own id as no duplicate.
 */
package com.syratec.sat;

import com.syratec.helper.FunctionEx;
import com.syratec.inf.interfaces.IdObject;

import java.util.Optional;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class DuplicateItemFinder<TLocal, TItem extends IdObject<TKey>, TKey> {
    private final IEntity<?, TLocal, TKey> entity;
    private final FunctionEx<TItem, TLocal, FinderException> lookupFunction;

    public <THome> DuplicateItemFinder(IEntity<THome, TLocal, TKey> entity, DuplicateLookup<THome, TLocal, TItem> lookupFunction) {
        this.entity = entity;
        // entity.getHome() is called again on every lookup, not once when the finder is built.
        this.lookupFunction = item -> lookupFunction.lookup(entity.getHome(), item);
    }

    public Optional<TLocal> findDuplicate(TItem item) {
        try {
            TLocal local = lookupFunction.apply(item);
            // A match whose primary key equals the item's id is the item itself. If the item's id
            // is null, any match counts as a duplicate.
            return entity.getPrimaryKey(local).equals(item.getId()) ? Optional.empty() : Optional.of(local);
        } catch (ObjectNotFoundException e) {
            return Optional.empty();
        } catch (FinderException e) {
            throw new EJBException(e);
        }

    }

    public interface DuplicateLookup<THome, TLocal, TItem> {
        TLocal lookup(THome home, TItem item) throws FinderException;
    }

}
