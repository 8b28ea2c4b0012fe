/*
 * Sets up the generic sub-item editing workflow for unified communication fields. The constructor
 * passes the create/edit flag and the change-tracked item list to SubItemsCRUD, along with a
 * producer, the unified communication permission target and the UI ids. The nested producer
 * supplies the per-type behaviour the generic code calls back into: copying items, building a new
 * item for an id, detecting duplicates by meta name ignoring case, sorting by meta name, and
 * naming the object type in messages.
 */
package com.syratec.sat.unifiedcommunication.field;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UnifiedCommunicationFieldCRUD extends SubItemsCRUD<UnifiedCommunicationFieldCRUDItem> {

    /**
     * The handler's name uniqueness validator also uses this label, so messages from both read the
     * same.
     */
    public static final String UNIFIED_COMMUNICATION_FIELD_NAME = "Unified Communication Field";

    /**
     * The two view ids are given in the order the UIIds constructor takes them.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditUnifiedCommunicationField", "mpNewUnifiedCommunicationField");

    public UnifiedCommunicationFieldCRUD(final boolean isCreate, final ChangeLogList<UnifiedCommunicationFieldCRUDItem> items) {
        super(isCreate, items, new UnifiedCommunicationFieldCRUDItemProducer(), SatPermissionTarget.UNIFIED_COMMUNICATION, UI_IDS);
    }

    static class UnifiedCommunicationFieldCRUDItemProducer implements SubItemsCRUDHandler.ItemProducer<UnifiedCommunicationFieldCRUDItem> {

        @Override
        public UnifiedCommunicationFieldCRUDItem clone(final UnifiedCommunicationFieldCRUDItem item) {
            // The copy is the item's shallow Object.clone, so it shares String and Long values,
            // which are immutable.
            return item.clone();
        }

        @Override
        public UnifiedCommunicationFieldCRUDItem create(final Long id) {
            // Only the id is set; meta name, UI name and the owning unified communication id stay
            // null until filled in.
            UnifiedCommunicationFieldCRUDItem item = new UnifiedCommunicationFieldCRUDItem();
            item.setId(id);
            return item;
        }

        @Override
        public boolean areDuplicates(final UnifiedCommunicationFieldCRUDItem item1, final UnifiedCommunicationFieldCRUDItem item2) {
            // Items clash when their meta names match ignoring case, e.g. "Phone" and "PHONE";
            // StringUtils treats two nulls as equal and null against non-null as different.
            return StringUtils.equalsIgnoreCase(item1.getMetaName(), item2.getMetaName());
        }

        /**
         * Items hold only plain values and an owner id, so there are no lookup fields to refresh.
         */
        @Override
        public void updateLookupFields(final UnifiedCommunicationFieldCRUDItem item) throws DBObjectNotFoundException {
        }

        @Override
        public void sort(final List<UnifiedCommunicationFieldCRUDItem> items) {
            // Sorts the given list in place by meta name.
            Collections.sort(items, UnifiedCommunicationFieldCRUDItem.COMPARATOR);
        }

        @Override
        public String getObjectType() {
            return UNIFIED_COMMUNICATION_FIELD_NAME;
        }

    }

}
