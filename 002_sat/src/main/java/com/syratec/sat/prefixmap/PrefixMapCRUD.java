/*
 * Lists, creates, reads and renames prefix maps in a Seam conversation, and edits each map's
 * prefix/rate entries. The constructor wires a searcher and a handler, and both fetch the
 * PrefixMapDAO component from Seam on every call. Acting as its own CRUD listener, the bean
 * rebuilds the nested element editor when an item is opened and resets it on finalize, so the
 * editor always works on the open item's entry list. On create and update, the handler first
 * writes the name through the DAO, then replays the entry change log through PrefixMapUtils inside
 * a joinable transaction.
 */
package com.syratec.sat.prefixmap;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.acct.PrefixMapUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SearcherLongKey;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;
import com.syratec.sat.seam.SeamUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("prefixMapCRUD")
@Scope(ScopeType.CONVERSATION)
public class PrefixMapCRUD
        extends CRUDBeanLongKey<PrefixMapCRUDItem, PrefixMapSearchItem, PrefixMapSearchItem>
        implements CRUDBeanListener<PrefixMapCRUDItem> {

    /**
     * Entry editor for the item currently open; initRelationsCRUD replaces it with a new instance
     * rather than reusing it.
     */
    @Getter
    private PrefixMapElementCRUD prefixMapElementCRUD;

    public PrefixMapCRUD() {
        super(
                new PrefixMapSearcher(),
                new PrefixMapSearchItem(), new PrefixMapCRUDHandler(),
                SatPermissionTarget.PREFIX_MAP,
                CRUDBean.UIIds.create(SatEntity.PREFIX_MAP));
        // Gives the field a non-null create-mode editor with no entries before any item has been
        // opened.
        initRelationsCRUD(null);
        // Registers this bean so that onBegin and onFinalize are invoked around each item edit.
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(final PrefixMapCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(final PrefixMapCRUDItem item) {
        // A null item, or an item whose id is still null (not yet created), yields create-mode
        // permissions, and a saved item yields edit mode. The item's own ChangeLogList object is
        // handed over, so edits made in the editor are what updateItems later replays.
        this.prefixMapElementCRUD = item == null ? new PrefixMapElementCRUD(true, null) : new PrefixMapElementCRUD(item.getId() == null, item.getItems());
    }

    private static PrefixMapDAO getPrefixMapDAO() {
        return SeamUtils.getComponent(PrefixMapDAO.class);
    }

    private static final class PrefixMapSearcher implements SearcherLongKey<PrefixMapSearchItem, PrefixMapSearchItem> {

        @Override
        public Collection<PrefixMapSearchItem> search(PrefixMapSearchItem searchCriteria, int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
            // Loads every DAO entity, wraps each as a search item, sorts by name through
            // NamedObjectComparator, and pages the result in memory. Neither searchCriteria nor
            // sortFields is consulted.
            final List<PrefixMapSearchItem> items = getPrefixMapDAO()
                    .finalAll().stream().map(PrefixMapSearchItem::new)
                    .sorted(NamedObjectComparator.getInstance())
                    .collect(Collectors.toList());

            // Example: with 25 items, offset 20 and limit 10 give subList(20, 25), and an offset
            // of 25 or more gives an empty list.
            return offset >= items.size() ? Collections.emptyList() : items.subList(offset, Math.min(items.size(), offset + limit));
        }

        @Override
        public int getCount(PrefixMapSearchItem searchCriteria) {
            // Counts all maps, matching the unfiltered list that search pages through.
            return getPrefixMapDAO().finalAll().size();
        }

        @Override
        public PrefixMapSearchItem searchById(Long id) throws DBObjectNotFoundException {
            // An unknown id propagates the DAO's DBObjectNotFoundException.
            return new PrefixMapSearchItem(getPrefixMapDAO().findById(id));
        }

    }

    private static final class PrefixMapCRUDHandler implements CRUDHandlerLongKey<PrefixMapCRUDItem> {

        @Override
        public PrefixMapCRUDItem prepareNewItem() {
            final PrefixMapCRUDItem item = new PrefixMapCRUDItem();
            // Prefills the mandatory prefix. The item's validation requires at least one character
            // after "rate_", so this value fails until a suffix is typed.
            item.setName("rate_");
            return item;
        }

        @Override
        public Long create(final PrefixMapCRUDItem item) throws KnownException {
            // The DAO validates the name, checks uniqueness, adds the map in PrefixMapUtils and
            // assigns an id before the entries are written. The map must exist first because
            // updateItems addresses it by name.
            final long id = getPrefixMapDAO().create(item.getName()).getId();
            // Commit runs only after all entry changes have been replayed; if updateItems throws,
            // commit is skipped and the transaction is still closed.
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                PrefixMapCRUDHandler.updateItems(item);
                t.commit();
            }
            return id;
        }

        @Override
        public PrefixMapCRUDItem read(final Long objectId) throws KnownException {
            return new PrefixMapCRUDItem(getPrefixMapDAO().findById(objectId));
        }

        @Override
        public PrefixMapCRUDItem update(final PrefixMapCRUDItem item) throws KnownException {
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                // The rename must come before updateItems, which addresses the map by the item's
                // (possibly new) name. The DAO skips the rename when the name is unchanged.
                final PrefixMapEntity entity = getPrefixMapDAO().rename(item.getId(), item.getName());

                PrefixMapCRUDHandler.updateItems(item);
                t.commit();

                // Building a new item from the entity reloads its entries from PrefixMapUtils, so
                // the caller receives the stored state.
                return new PrefixMapCRUDItem(entity);
            }
        }

        @Override
        public PrefixMapCRUDItem delete(final Long objectId) throws KnownException {
            // Deletion is not offered; every call throws.
            throw new UnsupportedOperationException();
        }

        /**
         * Replays the change log in this order: removals, then updates, then additions. Updates
         * pass originalPrefix, so an entry whose prefix was edited is found under its old prefix.
         */
        private static void updateItems(final PrefixMapCRUDItem prefixMap) {
            try {
                for (final PrefixMapElementItem prefixMapItem : prefixMap.getItems().getRemoved()) {
                    PrefixMapUtils.prefixMapDeleteItem(prefixMap.getName(), prefixMapItem.getPrefix());
                }

                for (final PrefixMapElementItem prefixMapItem : prefixMap.getItems().getUpdated()) {
                    PrefixMapUtils.prefixMapUpdateItem(prefixMap.getName(), prefixMapItem.getOriginalPrefix(), prefixMapItem.getPrefix(), prefixMapItem.getRate());
                }

                for (final PrefixMapElementItem prefixMapItem : prefixMap.getItems().getAdded()) {
                    PrefixMapUtils.prefixMapAddItem(prefixMap.getName(), prefixMapItem.getPrefix(), prefixMapItem.getRate());
                }

            } catch (Exception e) {
                // Wraps checked exceptions so the method needs no throws clause.
                throw new RuntimeException(e);
            }
        }

        /**
         * Looked up on each call, so the DAO of the current conversation is used.
         */
        private static PrefixMapDAO getPrefixMapDAO() {
            return SeamUtils.getComponent(PrefixMapDAO.class);
        }

    }

}
