/*
 * Holds the state of a conversation-scoped dialog that adds NAS entries to a domain. beginEditing
 * builds one candidate item per NAS for the domain and drops those already assigned. The add and
 * remove methods turn the shared selection into items, change the CRUD item's change-logged list,
 * and then clear the selection. isEditing shows whether the dialog is open; beginEditing sets it
 * and cancel or add resets it.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainNasPK;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.selection.Selection;
import org.richfaces.model.selection.SimpleSelection;

/**
 * This class stores and manages state of "Add NASes to Domain" dialog.
 */
@Name("domainNasEdit")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class DomainNasEdit {

    private static final Logger LOG = new Logger(DomainNasEdit.class);

    /**
     * True between beginEditing and cancel or add; removing items leaves it unchanged.
     */
    private boolean isEditing = false;
    /**
     * Stays null until beginEditing first runs; after that it holds only NASes not yet in the
     * domain's original list.
     */
    private List<DomainNasItem> availableDomainNasItems;
    /**
     * A single selection is used by both add and remove, so each of them clears it once it has
     * been applied.
     */
    private Selection selectedDomainNasItems = new SimpleSelection();

    @In
    private TransactionManager transactionManager;

    @In
    private NASLocalHome nasHome;

    /**
     * Opens Add dialog - populates data model.
     *
     * @param domainItem domain CRUD item.
     */
    public void beginEditing(DomainNasesCRUDItem domainItem) {
        LOG.debug("beginEditing()");

        // initialize data model with the edit context (list of available DomainNases)
        availableDomainNasItems = getDomainNasItems(domainItem.getDomainId());
        // Keys come from getOriginal(), the list as it was first loaded, and are compared through
        // set containment of DomainNasPK values.
        Set<DomainNasPK> assignedIds = domainItem.getDomainNasItems().getOriginal().stream()
            .map(DomainNasItem::getId).collect(Collectors.toSet());

        availableDomainNasItems.removeIf(domainNasItem -> assignedIds.contains(domainNasItem.getId()));

        isEditing = true;
    }

    /**
     * Clears Add dialog. Called when dialog gets closed by Cancel button.
     */
    public void cancelEditing() {
        LOG.debug("cancelEditing()");

        isEditing = false;
    }

    public void addSelectedDomainNasItems(DomainNasesCRUDItem domainItem) {
        // The selection is resolved against availableDomainNasItems, so this expects beginEditing
        // to have filled that list first.
        Collection<DomainNasItem> selectedItems = getSelectedItems(availableDomainNasItems);

        // this just changes the state of the underlying items
        domainItem.getDomainNasItems().addAll(selectedItems);
        // Clearing here keeps the rows just added from still being selected in the next add or
        // remove.
        SeamUtils.clearSelection(selectedDomainNasItems);

        isEditing = false;
    }

    public void removeSelectedDomainNasItems(DomainNasesCRUDItem domainItem) {
        // Here the selection is resolved against getDomainNasItemsList, which returns the change
        // log's original list, not the available list.
        Collection<DomainNasItem> selectedItems = getSelectedItems(domainItem.getDomainNasItemsList());

        // this just changes the state of the underlying items
        domainItem.getDomainNasItems().removeAll(selectedItems);
        SeamUtils.clearSelection(selectedDomainNasItems);
    }

    private Collection<DomainNasItem> getSelectedItems(List<DomainNasItem> allItems) {
        return SeamUtils.getSelectedItems(selectedDomainNasItems, allItems);
    }

    public List<DomainNasItem> getAvailableDomainNasItems() {
        return availableDomainNasItems;
    }

    public Selection getSelectedDomainNasItems() {
        return selectedDomainNasItems;
    }

    public void setSelectedDomainNasItems(Selection selectedDomainNasItems) {
        this.selectedDomainNasItems = selectedDomainNasItems;
    }

    public boolean getIsEditing() {
        return isEditing;
    }

    /**
     * Builds one item per NAS from findAll, keyed by the given domain id and the NAS id. The
     * joinable transaction is closed by try-with-resources, and a FinderException is rethrown as
     * an EJBException.
     */
    private List<DomainNasItem> getDomainNasItems(Long domainId) {
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {

            Collection<NASLocal> nases = nasHome.findAll();
            List<DomainNasItem> result = new ArrayList<>();
            for (NASLocal nasLocal : nases) {
                DomainNasItem item = new DomainNasItem();
                RegionLocal regionLocal = nasLocal.getRegion();
                item.setId(new DomainNasPK(domainId, nasLocal.getId()));
                item.setDomainId(domainId);
                item.setNas(NamedLongIdValue.create(nasLocal));
                item.setRegion(NamedLongIdValue.create(regionLocal));
                result.add(item);
            }

            return result;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
