/*
 * Supplies the generic in-memory sub-item CRUD with SIP entity rank items. The caller's change log
 * and create flag go straight to the base class, along with provider permission and fixed UI ids.
 * A producer is also passed, and the base class calls it to clone, create, compare, enrich and
 * sort items. This class adds no state of its own.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;
import com.google.common.base.Objects;

import java.util.Collections;
import java.util.List;

public final class SipEntityInMemoryCRUD extends SubItemsCRUD<SipEntityRankCRUDItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditProviderSipEntity", "mpNewProviderSipEntity");

    public SipEntityInMemoryCRUD(boolean isCreate, ChangeLogList<SipEntityRankCRUDItem> sipEntityItems) {
        super(isCreate, sipEntityItems, new SipEntityProducer(), SatPermissionTarget.PROVIDER, UI_IDS);
    }

    static final class SipEntityProducer implements SubItemsCRUDHandler.ItemProducer<SipEntityRankCRUDItem> {

        @Override
        public SipEntityRankCRUDItem clone(SipEntityRankCRUDItem item) {
            return item.clone();
        }

        @Override
        public SipEntityRankCRUDItem create(Long id) {
            // A new item starts at rank 1 with the given id. Role, provider, SIP entity and its
            // name stay null until set.
            SipEntityRankCRUDItem item = new SipEntityRankCRUDItem();
            item.setId(id);
            item.setRank(1);
            return item;
        }

        @Override
        public boolean areDuplicates(SipEntityRankCRUDItem item1, SipEntityRankCRUDItem item2) {
            // Two items are duplicates when rank, role and SIP entity id all match; id and
            // provider are not compared. Rank uses a null-safe comparison, but a null SIP entity
            // id on the first item throws NullPointerException.
            return Objects.equal(item1.getRank(), item2.getRank())
                   && item1.getRole() == item2.getRole()
                   && item1.getSipEntityId().equals(item2.getSipEntityId());
        }

        @Override
        public void updateLookupFields(SipEntityRankCRUDItem item) throws DBObjectNotFoundException {
            // Fills the display name by resolving the SIP entity id; a failed lookup surfaces as
            // the declared DBObjectNotFoundException.
            item.setSipEntityName(Entity.SIP_ENTITY.find(item.getSipEntityId()).getName());
        }

        @Override
        public String getObjectType() {
            return Entity.SIP_ENTITY.getObjectType();
        }

        @Override
        public void sort(List<SipEntityRankCRUDItem> items) {
            // Sorts in place by role name, then rank, then SIP entity name.
            Collections.sort(items, new SipEntityRankComparator());
        }
    }
}
