/*
 * Gives the SubItemsCRUD machinery the behaviour specific to net cause mapping rows: copying,
 * creating by id, duplicate detection, ordering and the object type.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

class PstnNetCauseMappingCRUDProducer implements SubItemsCRUDHandler.ItemProducer<PstnNetCauseMappingCRUDItem> {

	@Override
	public PstnNetCauseMappingCRUDItem clone(PstnNetCauseMappingCRUDItem item) {
		return item.clone();
	}

	@Override
	public PstnNetCauseMappingCRUDItem create(Long id) {
		PstnNetCauseMappingCRUDItem item = new PstnNetCauseMappingCRUDItem();
		item.setId(id);
		return item;
	}

	@Override
	public boolean areDuplicates(PstnNetCauseMappingCRUDItem item1, PstnNetCauseMappingCRUDItem item2) {
		// Only the net cause is compared, so two rows with the same cause count as duplicates even
		// when their dial results differ.
		return Objects.equals(item1.getPstnNetCause(), item2.getPstnNetCause());
	}

	@Override
	public void updateLookupFields(PstnNetCauseMappingCRUDItem item) throws DBObjectNotFoundException {
		// there are no lookup fields in pstn net cause
	}

	@Override
	public void sort(List<PstnNetCauseMappingCRUDItem> items) {
		// Sorts rows by ascending net cause.
		Collections.sort(items, PstnNetCauseMappingComparator.COMPARATOR);
	}

	@Override
	public String getObjectType() {
		return Entity.PSTN_NET_CAUSE.getObjectType();
	}

}
