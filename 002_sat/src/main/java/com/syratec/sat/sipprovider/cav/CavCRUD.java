/*
 * Keeps an editable list of named variables (name/value pairs), seeded with three default entries,
 * and exposes the saved list as a map. The nested producer tells the SubItemsCRUD base how to
 * copy, create and compare items. Duplicates are detected by name alone, and it does no sorting or
 * lookup refresh.
 */
package com.syratec.sat.sipprovider.cav;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.IdFactory;
import com.syratec.sat.crud.AllowAllPermissions;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class CavCRUD extends SubItemsCRUD<CavItem> {
    /**
     * Edit and new UI ids handed to the base class; every instance shares the same pair.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSipProviderCav", "mpNewSipProviderCav");

    public CavCRUD() {
        super(createDefaultCavs(), new CavItemProducer(), AllowAllPermissions.getInstance(), UI_IDS);
    }

    public Map<String, String> getCavs() {
        // Keys are item names and values are item values, built from the list returned by
        // getOriginal().
        return getItems().getOriginal().stream().collect(Collectors.toMap(CavItem::getName, CavItem::getValue));
    }

    private static ChangeLogList<CavItem> createDefaultCavs() {
        ChangeLogList<CavItem> result = ChangeLogList.create();
        result.add(new CavItem(IdFactory.generateNegativeId(), "Customer.company", "Example Corp"));
        result.add(new CavItem(IdFactory.generateNegativeId(), "Customer.city", "Sample City"));
        result.add(new CavItem(IdFactory.generateNegativeId(), "Customer.zip", "12345"));
        return result;
    }

    private final static class CavItemProducer implements SubItemsCRUDHandler.ItemProducer<CavItem>  {

        @Override
        public CavItem clone(CavItem item) {
            return item.clone();
        }

        @Override
        public CavItem create(Long id) {
            // A new item gets only its id; name and value start out null.
            return new CavItem(id, null, null);
        }

        @Override
        public boolean areDuplicates(CavItem item1, CavItem item2) {
            // Two variables clash when their names match exactly, case included; values are not
            // compared. Two null names also count as equal under Objects.equals.
            return Objects.equals(item1.getName(), item2.getName());
        }

        @Override
        public void updateLookupFields(CavItem item) {
        }

        @Override
        public void sort(List<CavItem> items) {
        }

        @Override
        public String getObjectType() {
            return "Variable";
        }
    }
}
