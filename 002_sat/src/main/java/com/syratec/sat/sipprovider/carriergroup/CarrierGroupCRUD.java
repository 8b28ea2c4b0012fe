/*
 * Connects the outbound carrier group list of a SIP provider to the generic sub-item editor. The
 * constructor passes SubItemsCRUD the tracked change list, an item producer, the SIP provider
 * permission target and the edit and new dialog ids. The nested producer supplies the hooks the
 * editor calls to copy, create, compare and order carrier group rows, and it names the object type
 * as "Outbound Carrier Group".
 */
package com.syratec.sat.sipprovider.carriergroup;

import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CarrierGroupCRUD extends SubItemsCRUD<CarrierGroupItem> {
    public static final String NAME_SIP_PROVIDER_OUTBOUND_CARRIER_GROUP = "Outbound Carrier Group";
    /**
     * These dialog ids open the edit and new views for a carrier group and are passed once to the
     * superclass.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSipProviderCarrierGroups", "mpNewSipProviderCarrierGroups");

    public CarrierGroupCRUD(boolean create, ChangeLogList<CarrierGroupItem> sipProviderCarrierGroups) {
        super(create, sipProviderCarrierGroups, new CarrierGroupProducer(), SatPermissionTarget.SIP_PROVIDER, UI_IDS);
    }

    static final class CarrierGroupProducer implements SubItemsCRUDHandler.ItemProducer<CarrierGroupItem> {
        @Override
        public CarrierGroupItem clone(CarrierGroupItem item) {
            // The copy is shallow, but every field is a String or Long, so edits to the copy do
            // not reach the original.
            return item.clone();
        }

        @Override
        public CarrierGroupItem create(Long id) {
            // Only the id is set, so name and sipProviderId stay null until the form fills them
            // in.
            CarrierGroupItem carrierGroupItem = new CarrierGroupItem();
            carrierGroupItem.setId(id);
            return carrierGroupItem;
        }

        @Override
        public boolean areDuplicates(CarrierGroupItem o1, CarrierGroupItem o2) {
            // Compares names null-safely and ignoring case, so "Trunk" and "TRUNK" count as
            // duplicates in the list.
            return StringUtils.equalsIgnoreCase(o1.getName(), o2.getName());
        }

        @Override
        public String getObjectType() {
            return NAME_SIP_PROVIDER_OUTBOUND_CARRIER_GROUP;
        }

        @Override
        public void updateLookupFields(CarrierGroupItem carrierGroupItem) throws DBObjectNotFoundException {
            // nothing to do
        }

        @Override
        public void sort(List<CarrierGroupItem> items) {
            // Sorts the list in place, using the shared named-object comparator.
            Collections.sort(items, NamedObjectComparator.getInstance());
        }
    }
}
