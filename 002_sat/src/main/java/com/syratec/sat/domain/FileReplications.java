/*
 * Holds the editing state for attaching file replications to a domain from a selectable list.
 * beginEditing loads every replication from the database, drops those the domain already has, and
 * opens editing. addSelectedFileReplications moves the selected items onto the domain and closes
 * editing, while removeSelectedFileReplications detaches selected items from the domain's list.
 * Both operations share one selection object, which is cleared after each add or remove.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.richfaces.model.selection.Selection;
import org.richfaces.model.selection.SimpleSelection;

public final class FileReplications implements Serializable {

    private static final Logger LOG = new Logger(FileReplications.class);

    /**
     * True from beginEditing until cancelEditing or an add; a remove leaves it unchanged.
     */
    private boolean isEditing = false;

    /**
     * Null until the first beginEditing; it is rebuilt on each call and is not cleared by
     * cancelEditing.
     */
    private List<FileReplicationItem> availableFileReplications;
    private Selection selectedFileReplications = new SimpleSelection();
  
    public void beginEditing(final DomainCompositeCRUDItem domainItem) {
        LOG.entering("beginAddition", domainItem);
        availableFileReplications = getFileReplications();
        // Example: with replications 1, 2 and 5 in the database and 2 and 5 already attached, only
        // replication 1 stays available.
        decorate(availableFileReplications).removeAll(decorate(domainItem.getFileReplications().getOriginal()));

        isEditing = true;
    }

    public void cancelEditing() {
        isEditing = false;
    }

    public void addSelectedFileReplications(final DomainCompositeCRUDItem domainItem) {
        LOG.entering("addSelectedFileReplications", domainItem);
        domainItem.getFileReplications().addAll(getSelectedItems(availableFileReplications));
        SeamUtils.clearSelection(selectedFileReplications);
        isEditing = false;
    }

    public void removeSelectedFileReplications(final DomainCompositeCRUDItem domainItem) {
        LOG.entering("removeSelectedFileReplications", domainItem);
        // Here the selection is resolved against the domain's original list, not against the
        // available list used when adding.
        domainItem.getFileReplications().removeAll(getSelectedItems(domainItem.getFileReplications().getOriginal()));
        SeamUtils.clearSelection(selectedFileReplications);
    }

    private Collection<FileReplicationItem> getSelectedItems(final List<FileReplicationItem> allItems) {
        return SeamUtils.getSelectedItems(selectedFileReplications, allItems);
    }

    public List<FileReplicationItem> getAvailableFileReplications() {
        return availableFileReplications;
    }

    public Selection getSelectedFileReplications() {
        return selectedFileReplications;
    }

    public void setSelectedFileReplications(final Selection available) {
        selectedFileReplications = available;
    }

    public boolean getIsEditing() {
        return isEditing;
    }

    private static List<FileReplicationItem> getFileReplications() {
        // The joinable transaction is ended in the finally block even when the finder fails, and a
        // FinderException is rethrown as an unchecked EJBException.
        final Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            final List<FileReplicationItem> result = new ArrayList<FileReplicationItem>();
            try {
                for (NASFileReplicationLocal fileReplication : LocalHomes.getNASFileReplicationHome(true).findAll()) {
                    result.add(new FileReplicationItem(fileReplication, null));
                }
            } catch (FinderException e) {
                throw new EJBException(e);
            }
            return result;
        } finally {
            t.end();
        }
    }

    // view of the items as their ids, so removal works by id
    private static Collection<Long> decorate(Collection<? extends IdObject<Long>> c){
        return CollectionDecorator.create(c, (Getter) new IdGetter());
    }
}
