/*
 * Edits a SIP provider's registrations in memory, in a ChangeLogList, through the generic sub-item
 * CRUD under SIP provider permissions, with its own edit and new dialog ids. The nested producer
 * tells the generic code how to copy, create, compare, sort and describe registration items.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.SatResource;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class SipRegistrationInMemoryCRUD extends SubItemsCRUD<SipRegistrationCRUDItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSipRegistration", "mpNewSipRegistration");

    public SipRegistrationInMemoryCRUD(boolean isCreate, ChangeLogList<SipRegistrationCRUDItem> items) {
        super(isCreate, items, new SipRegistrationProducer(), SatPermissionTarget.SIP_PROVIDER, UI_IDS);
    }

    static final class SipRegistrationProducer implements SubItemsCRUDHandler.ItemProducer<SipRegistrationCRUDItem> {

        @Override
        public SipRegistrationCRUDItem clone(SipRegistrationCRUDItem item) {
            return item.clone();
        }

        @Override
        public SipRegistrationCRUDItem create(Long id) {
            // Only the id is set; every other field keeps the default of a new
            // SipRegistrationCRUDItem.
            SipRegistrationCRUDItem item = new SipRegistrationCRUDItem();
            item.setId(id);
            return item;
        }

        @Override
        public boolean areDuplicates(SipRegistrationCRUDItem item1, SipRegistrationCRUDItem item2) {
            // Names equal when case is ignored count as duplicates, so "Main" and "MAIN" clash;
            // two null names also match.
            return StringUtils.equalsIgnoreCase(item1.getName(), item2.getName());
        }

        @Override
        public void updateLookupFields(SipRegistrationCRUDItem item) throws DBObjectNotFoundException {
            // Fills the display name from the provider id; an unknown id throws
            // DBObjectNotFoundException.
            item.setFive9ProviderName(EJBFinders.findProviderById(item.getFive9ProviderId()).getName());
        }

        @Override
        public void sort(List<SipRegistrationCRUDItem> items) {
            // Sorts the given list in place using NamedObjectComparator.
            Collections.sort(items, NamedObjectComparator.getInstance());
        }

        @Override
        public String getObjectType() {
            return Entity.SIP_REGISTRATION.getObjectType();
        }

        @Override
        public SatResource getSatResource() {
            return Entity.SIP_REGISTRATION.getSatResource();
        }
    }

}
