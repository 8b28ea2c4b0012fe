/*
 * Holds conversation-scoped state for the dialog that picks additional NASes for a domain.
 * beginEditing builds one candidate item per known NAS and drops those whose NAS is already in the
 * domain's original assignments. The add and remove methods move the selected rows into or out of
 * the domain item's collection. One Selection object serves both the candidate list and the
 * assigned list, and it is cleared after each move.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.IdFactory;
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

@Name("domainNasAddlEdit")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class DomainNasAddlEdit {

    private static final Logger LOG = new Logger(DomainNasAddlEdit.class);

    /**
     * True from beginEditing until cancelEditing or an add; removing rows leaves it unchanged.
     */
    private boolean isEditing = false;

    /**
     * Rebuilt on every beginEditing call and null until the first one.
     */
    private List<DomainNasAddlItem> availableDomainNasAddlItems;
    private Selection selectedDomainNasAddlItems = new SimpleSelection();

    @In
    private TransactionManager transactionManager;
    @In
    private NASLocalHome nasHome;

    public void beginEditing(DomainNasesCRUDItem domainItem) {
        LOG.debug("beginEditing()");
        availableDomainNasAddlItems = getDomainNasAddlItems(domainItem.getDomainId());
        // Candidates are filtered by NAS id rather than item id, because each candidate carries a
        // freshly generated id that never matches a stored assignment.
        Set<Long> assignedNasIds =
                domainItem.getDomainNasAddlItems().getOriginal().stream()
                        .map(DomainNasAddlItem::getNas)
                        .map(NamedLongIdValue::getId)
                        .collect(Collectors.toSet());

        availableDomainNasAddlItems.removeIf(domainNasAddlItem -> assignedNasIds.contains(domainNasAddlItem.getNas().getId()));
        isEditing = true;
    }

    public void cancelEditing() {
        LOG.debug("cancelEditing()");
        isEditing = false;
    }

    public void addSelectedDomainNasAddlItems(DomainNasesCRUDItem domainItem) {
        // Here the shared selection is resolved against the candidate list, while
        // removeSelectedDomainNasAddlItems resolves it against the domain's list, so it must come
        // from the matching table.
        Collection<DomainNasAddlItem> selectedItems = getSelectedItems(availableDomainNasAddlItems);
        domainItem.getDomainNasAddlItems().addAll(selectedItems);
        // Clearing the shared selection means the next add or remove starts with no rows selected.
        SeamUtils.clearSelection(selectedDomainNasAddlItems);
        isEditing = false;
    }

    public void removeSelectedDomainNasAddlItems(DomainNasesCRUDItem domainItem)
    {
        Collection<DomainNasAddlItem> selectedItems = getSelectedItems(domainItem.getDomainNasAddlItemsList());
        domainItem.getDomainNasAddlItems().removeAll(selectedItems);
        SeamUtils.clearSelection(selectedDomainNasAddlItems);
    }

    private Collection<DomainNasAddlItem> getSelectedItems(List<DomainNasAddlItem> allItems) {
        return SeamUtils.getSelectedItems(selectedDomainNasAddlItems, allItems);
    }

    public List<DomainNasAddlItem> getAvailableDomainNasAddlItems() {
        return availableDomainNasAddlItems;
    }

    public Selection getSelectedDomainNasAddlItems() {
        return selectedDomainNasAddlItems;
    }

    public void setSelectedDomainNasAddlItems(Selection selectedDomainNasAddlItems) {
        this.selectedDomainNasAddlItems = selectedDomainNasAddlItems;
    }

    public boolean getIsEditing() {
        return isEditing;
    }

    private List<DomainNasAddlItem> getDomainNasAddlItems(Long domainId) {

        // The joinable transaction is closed by try-with-resources once the NAS entities have been
        // read; FinderException is rethrown unchecked.
        try(Transaction tx = transactionManager.beginJoinableTransaction()) {
            Collection<NASLocal> nases = nasHome.findAll();
            List<DomainNasAddlItem> result = new ArrayList<>();

            for (NASLocal nasLocal : nases) {
                DomainNasAddlItem item = new DomainNasAddlItem();
                RegionLocal regionLocal = nasLocal.getRegion();
                // Each candidate gets a negative id from IdFactory because no entity exists for it
                // yet; prefer and retention stay null and flags stays 0 until set elsewhere.
                item.setId(IdFactory.generateNegativeId());
                item.setDomainId(domainId);
                item.setNas(NamedLongIdValue.create(nasLocal));
                item.setRegion(NamedLongIdValue.create(regionLocal));
                result.add(item);
            }
            return result;
        }
        catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
