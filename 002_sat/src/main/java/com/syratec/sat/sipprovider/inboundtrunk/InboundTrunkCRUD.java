/*
 * Sets up the create/edit dialog for the inbound trunks of one SIP provider, working on a
 * change-logged list of trunk items. The nested producer lets the generic sub-item CRUD clone,
 * create, compare and sort trunk items.
 */
package com.syratec.sat.sipprovider.inboundtrunk;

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

public class InboundTrunkCRUD extends SubItemsCRUD<InboundTrunkItem> {
    public static final String NAME_SIP_PROVIDER_INBOUND_TRUNK = "Inbound Trunk";

    /**
     * The edit and new dialogs are identified by these two UI ids.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSipProviderInboundTrunks",
                                                                    "mpNewSipProviderInboundTrunks");

    public InboundTrunkCRUD(boolean isCreate, ChangeLogList<InboundTrunkItem> inboundTrunks) {
        super(isCreate, inboundTrunks, new InboundTrunkProducer(), SatPermissionTarget.SIP_PROVIDER, UI_IDS);
    }

    /**
     * Holds no state, so one instance is built per CRUD bean.
     */
    private static final class InboundTrunkProducer implements SubItemsCRUDHandler.ItemProducer<InboundTrunkItem> {
        @Override
        public InboundTrunkItem clone(InboundTrunkItem item) {
            return item.clone();
        }

        @Override
        public InboundTrunkItem create(Long id) {
            // New trunks start with no name, so the user fills the name in before the validators
            // on the item accept it.
            return new InboundTrunkItem(id, null);
        }

        @Override
        public boolean areDuplicates(InboundTrunkItem item1, InboundTrunkItem item2) {
            // Two trunks are duplicates when their names match ignoring case, for example "Main"
            // and "MAIN". Two null names also count as equal.
            return StringUtils.equalsIgnoreCase(item1.getName(), item2.getName());
        }

        @Override
        public String getObjectType() {
            return NAME_SIP_PROVIDER_INBOUND_TRUNK;
        }

        /**
         * Trunks hold no lookup fields to refresh, so nothing is done here.
         */
        @Override
        public void updateLookupFields(InboundTrunkItem item) throws DBObjectNotFoundException {
        }

        @Override
        public void sort(List<InboundTrunkItem> items) {
            // Sorts the list in place with the shared named-object comparator.
            Collections.sort(items, NamedObjectComparator.getInstance());
        }
    }
}
