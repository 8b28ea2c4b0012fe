/*
 * Conversation-scoped Seam backing bean for searching and editing partition groups. It is built on
 * CRUDBeanLongKey with an auditable composite handler, a permission check based on the general
 * item's software version, and the panel ids for edit and new. On top of the inherited CRUD flow
 * it keeps two pieces of UI state between requests: the semicolon-separated partition names typed
 * for adding, and the current table selection. addPartition and removeSelectedPartitions apply
 * these to the edited item's partition list. The nested searcher turns the search item into a
 * query on provider id, group id and name.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionGroupLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.jboss.logging.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.selection.Selection;
import org.richfaces.model.selection.SimpleSelection;

@Name("partitionGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class PartitionGroupCRUD extends CRUDBeanLongKey<PartitionGroupCompositeCRUDItem, PartitionGroupSearchItem, PartitionGroupSearchItem> {

    private static final String MSG_PROVIDER_IS_MISSED = "Provider is missed.";
    private static final String MSG_ACCOUNT_NAME_IS_MISSED = "Account name is missed.";

    private static final Logger LOG = Logger.getLogger(PartitionGroupCRUD.class);
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditPartitionGroup", "mpNewPartitionGroup");

    @In
    private IFacesMessages jsfMessages;

    /**
     * Raw input for addPartition, normalised by the setter. It is reset to null only after a
     * successful add, so a failed add keeps the text for correction.
     */
    private String partitionNameToAdd;
    /**
     * Rows checked in the partitions table. It starts empty, and removeSelectedPartitions reads it
     * and then clears it.
     */
    private Selection selectedPartitions = new SimpleSelection();

    public PartitionGroupCRUD() {
        super(
                new PartitionGroupSearcher(),
                new PartitionGroupSearchItem(),
                CRUDHandlerFactory.auditable(Entity.ACCOUNT_GROUP, PartitionGroupCompositeCRUDHandler.class),
                new PermissionsBuilder<PartitionGroupCompositeCRUDItem>()
                        .softwareVersion(i -> i.getGeneralItem().getSoftwareVersion())
                        .target(SatPermissionTarget.ACCOUNT_GROUP).build(),
                UI_IDS,
                PartitionGroupLocal.class);
    }

    /**
     * Each semicolon-separated name is looked up under the item's provider and appended to the
     * item's partitions. Any failure is logged and shown as a faces error: missing input, a null
     * provider id, or a name the finder rejects. The item is written and the input cleared only
     * after every lookup succeeds, so a failure leaves both unchanged. Example: " a ; ;b" gives
     * lookups for "a" and "b", and the blank middle piece is skipped.
     */
    public void addPartition(PartitionGroupCompositeCRUDItem item) {
        LOG.debug("addPartition(): " + item);
        LOG.trace("partitionNameToAdd: " + partitionNameToAdd);
        try {
            if (partitionNameToAdd == null) {
                throw new KnownException(MSG_ACCOUNT_NAME_IS_MISSED);
            }
            Long providerId = item.getGeneralItem().getProvider().getId();
            if (providerId == null) {
                throw new KnownException(MSG_PROVIDER_IS_MISSED);
            }
            // Working copy, so the item is untouched until all names resolve. setPartitions stores
            // into a TreeSet with NamedObjectComparator, so an entry that the comparator treats as
            // equal to an existing one is not added twice.
            final List<PartitionItem> partitions = new ArrayList<>(item.getPartitions());
            for (String partitionName: partitionNameToAdd.split(";")) {
                partitionName = StrUtils.trim(partitionName);
                if (!StrUtils.isBlank(partitionName)) {
                    partitions.add(new PartitionItem(
                            new EJBFindersProvider().findPartitionByNameProvider(partitionName, providerId)));
                }
            }
            item.setPartitions(partitions);
            partitionNameToAdd = null;
        } catch (Exception e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Works on a copy of the item's list. SeamUtils resolves the selection against that copy, the
     * matches are removed, and the result is written back. Clearing the selection afterwards means
     * the next call starts with nothing selected.
     */
    public void removeSelectedPartitions(PartitionGroupCompositeCRUDItem item) {
        LOG.info("removeSelectedPartitions(): " + item);
        final List<PartitionItem> partitions = new LinkedList<>(item.getPartitions());
        final Collection<PartitionItem> partitionsToRemove =
                SeamUtils.getSelectedItems(selectedPartitions, partitions);
        LOG.trace("partitionsToRemove: " + partitionsToRemove);
        partitions.removeAll(partitionsToRemove);
        LOG.trace("partitions before removal: " + item.getPartitions());
        item.setPartitions(partitions);
        LOG.trace("partitions after removal: " + item.getPartitions());
        SeamUtils.clearSelection(selectedPartitions);
    }

    public String getPartitionNameToAdd() {
        return partitionNameToAdd;
    }

    public void setPartitionNameToAdd(String partitionNameToAdd) {
        this.partitionNameToAdd = StrUtils.nullTrimStr(partitionNameToAdd);
    }

    public Selection getSelectedPartitions() {
        return selectedPartitions;
    }

    public void setSelectedPartitions(Selection selectedPartitions) {
        this.selectedPartitions = selectedPartitions;
    }

    /**
     * Builds the query on alias "pg". It combines equality on provider id and group id with a
     * case-insensitive like match on the name, each value taken from the search item.
     */
    private final static class PartitionGroupSearcher
            extends QLSearcherLongKey<PartitionGroupLocalHome, PartitionGroupLocal,
                                      PartitionGroupSearchItem, PartitionGroupSearchItem> {

        public PartitionGroupSearcher() {
            super(Entity.ACCOUNT_GROUP, "pg", PartitionGroupSearchItem::new);
        }

        @Override
        public QLCondition createQL(PartitionGroupSearchItem searchCriteria) {
            final QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("pg.provider.id", searchCriteria.getProviderId());
            ql.addEqualsCondition("pg.id",          searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("pg.name", searchCriteria.getName());
            return ql.getQLCondition();
        }

    }

}
