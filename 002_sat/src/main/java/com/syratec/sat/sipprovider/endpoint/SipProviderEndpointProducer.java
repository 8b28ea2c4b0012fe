/*
 * Supplies the item callbacks SubItemsCRUD needs for endpoints: copies, blank items, duplicate
 * detection, and ordering by the endpoint comparator.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The producer of SipProviderEndpoint cruds
 * 1. Creates clones, new cruds and sorts them
 * 2. Checks for duplicates
 */

 class SipProviderEndpointProducer implements SubItemsCRUDHandler.ItemProducer<SipProviderEndpointCRUDItem>  {

    @Override
    public SipProviderEndpointCRUDItem clone(SipProviderEndpointCRUDItem item) {
        return item.clone();
    }

    @Override
    public SipProviderEndpointCRUDItem create(Long id) {
        SipProviderEndpointCRUDItem item = new SipProviderEndpointCRUDItem();
        item.setId(id);
        // Rank 1 is the lowest value the item's @Min rule accepts.
        item.setRank(1);
        return item;
    }

    @Override
    public boolean areDuplicates(SipProviderEndpointCRUDItem newItem, SipProviderEndpointCRUDItem existingItem) {
        // Items with the same rank and URIs that are equal ignoring case count as duplicates. Rank
        // 2 with "sip:A" and rank 2 with "SIP:a" clash, while different ranks never do. Two null
        // URIs also match.
        return newItem.getRank() == existingItem.getRank() &&
                StringUtils.equalsIgnoreCase(newItem.getUri(), existingItem.getUri());
    }

    @Override
    public void updateLookupFields(SipProviderEndpointCRUDItem item) throws DBObjectNotFoundException {
    }

    @Override
    public void sort(List<SipProviderEndpointCRUDItem> items) {
        Collections.sort(items, new SipProviderEndpointComparator());
    }

    @Override
    public String getObjectType() {
        // Uses the endpoint entity's item name, the same entity that supplies the CRUD's UI ids.
        return VirtualSatEntity.SIP_PROVIDER_ENDPOINT.getItemName();
    }
}
