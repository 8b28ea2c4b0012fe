/*
 * Connects the alias list of a SIP provider to the generic sub-item editor. The constructor passes
 * SubItemsCRUD the tracked change list, an item producer, the SIP provider permission target and
 * the edit and new dialog ids. The nested producer supplies the per-type hooks that the editor
 * calls to copy, create, compare and order alias rows.
 */
package com.syratec.sat.sipprovider.alias;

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

public final class AliasCRUD extends SubItemsCRUD<AliasItem> {
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSipProviderAlias", "mpNewSipProviderAlias");
    public static final String NAME_SIP_PROVIDER_ALIAS = "Alias";

    public AliasCRUD(boolean create, ChangeLogList<AliasItem> sipProviderAliases) {
        super(create, sipProviderAliases, new AliasProducer(), SatPermissionTarget.SIP_PROVIDER, UI_IDS);
    }

    static final class AliasProducer implements SubItemsCRUDHandler.ItemProducer<AliasItem> {
        @Override
        public AliasItem clone(AliasItem item) {
            return item.clone();
        }

        @Override
        public AliasItem create(Long id) {
            AliasItem aliasItem = new AliasItem();
            aliasItem.setId(id);
            return aliasItem;
        }

        @Override
        public boolean areDuplicates(AliasItem o1, AliasItem o2) {
            return StringUtils.equalsIgnoreCase(o1.getName(), o2.getName());
        }

        @Override
        public void updateLookupFields(AliasItem carrierGroupItem) throws DBObjectNotFoundException {
            // nothing to do
        }

        @Override
        public void sort(List<AliasItem> items) {
            // Sorts the given list in place, using the shared named-object comparator.
            Collections.sort(items, NamedObjectComparator.getInstance());
        }

        @Override
        public String getObjectType() {
            return NAME_SIP_PROVIDER_ALIAS;
        }
    }
}
