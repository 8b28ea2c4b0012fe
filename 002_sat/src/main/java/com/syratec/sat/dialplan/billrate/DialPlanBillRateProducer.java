/*
 * Gives the sub-item editor its bill-rate specific hooks: cloning items, filling the location name
 * from the location id, creating blank items with a given id, and sorting with the bill-rate
 * comparator.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collections;
import java.util.List;

class DialPlanBillRateProducer implements SubItemsCRUDHandler.ItemProducer<DialPlanBillRateCRUDItem> {

	private IEntity<LocationLocalHome, LocationLocal, Long> locationEntity = Entity.LOCATION;

	@Override
	public DialPlanBillRateCRUDItem clone(DialPlanBillRateCRUDItem item) {
		return item.clone();
	}

	@Override
	public void updateLookupFields(DialPlanBillRateCRUDItem item) throws DBObjectNotFoundException {
		// Looks up the location on each call so the shown name follows the chosen id; the declared
		// DBObjectNotFoundException propagates from here.
		item.setLocationName(locationEntity.find(item.getLocationId()).getName());
	}

	@Override
	public DialPlanBillRateCRUDItem create(Long id) {
		// Uses the no-arg constructor, so the new item starts as outbound.
		DialPlanBillRateCRUDItem item = new DialPlanBillRateCRUDItem();
		item.setId(id);
		return item;
	}

	@Override
	public boolean areDuplicates(DialPlanBillRateCRUDItem item1, DialPlanBillRateCRUDItem item2) {
		// Never reports a pair as duplicates, so rates with identical fields may coexist.
		return false;
	}

	@Override
	public String getObjectType() {
		return VirtualSatEntity.BILL_RATE.getItemName();
	}

	@Override
	public void sort(List<DialPlanBillRateCRUDItem> items) {
		Collections.sort(items, new DialPlanBillRateItemComparator());
	}

}
