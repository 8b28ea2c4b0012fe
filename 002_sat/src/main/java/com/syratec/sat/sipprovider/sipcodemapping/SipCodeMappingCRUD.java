/*
 * Edits the SIP code mappings of a SIP provider as a list of sub-items, under SIP provider
 * permissions and with fixed edit and new UI ids. The SubItemsCRUD base uses the nested producer
 * to clone, create, detect duplicates and sort items. The class also supplies the list of
 * choosable dial events.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SipCodeMappingCRUD extends SubItemsCRUD<SipCodeMappingItem> {

    private static final CRUDBean.UIIds UI_IDS =
            new CRUDBean.UIIds("mpEditSipProviderSipCodeMapping", "mpNewSipProviderSipCodeMapping");

    public SipCodeMappingCRUD(boolean isCreate, ChangeLogList<SipCodeMappingItem> items) {
        super(isCreate, items, new SipCodeMappingProducer(), SatPermissionTarget.SIP_PROVIDER, UI_IDS);
    }

    /**
     * Adds one entry for each DialResult that is not a connected outcome, using the dial event as
     * id and the enum constant name as label, then sorts the entries by name.
     */
    public List<NamedIdObject<Integer>> getAllSipDialEvents() {
        List<NamedIdObject<Integer>> dialEvents = new ArrayList<>();
        for (DialResult dialResult : DialResult.values()) {
            if (!dialResult.isConnected()) {
                dialEvents.add(NamedIdObject.Factory.create(dialResult.getDialEvent(), dialResult.name()));
            }
        }
        Collections.sort(dialEvents, NamedObjectComparator.getInstance());
        return dialEvents;
    }

    // ------------------------------------------------------------------------------------------------

    private static final class SipCodeMappingProducer implements SubItemsCRUDHandler.ItemProducer<SipCodeMappingItem> {

        @Override
        public SipCodeMappingItem clone(SipCodeMappingItem item) {
            return item.clone();
        }

        @Override
        public SipCodeMappingItem create(Long id) {
            // A new item gets only its id; the SIP code and dial result start null, so its dial
            // result name is null too.
            return new SipCodeMappingItem(id, null, null);
        }

        @Override
        public boolean areDuplicates(SipCodeMappingItem item1, SipCodeMappingItem item2) {
            // Two items are duplicates when their SIP codes are equal; item1 must have a non-null
            // SIP code.
            return item1.getSipCode().equals(item2.getSipCode());
        }

        @Override
        public void updateLookupFields(SipCodeMappingItem item) {
            // nothing to do
        }

        @Override
        public void sort(List<SipCodeMappingItem> items) {
            // Sorts by ascending SIP code.
            Collections.sort(items, new SipCodeMappingComparator());
        }

        @Override
        public String getObjectType() {
            return "SIP Code Mapping";
        }

    }

}
