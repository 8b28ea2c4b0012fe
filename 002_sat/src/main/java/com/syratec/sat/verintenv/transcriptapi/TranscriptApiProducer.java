/*
 * Supplies the per-item callbacks the sub-items CRUD needs for transcript APIs: shallow cloning,
 * blank items carrying an id, duplicate detection and sorting.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.List;

class TranscriptApiProducer implements SubItemsCRUDHandler.ItemProducer<TranscriptApiCRUDItem> {

	@Override
	public TranscriptApiCRUDItem clone(TranscriptApiCRUDItem item) {
		return item.clone();
	}

	@Override
	public TranscriptApiCRUDItem create(Long id) {
        TranscriptApiCRUDItem item = new TranscriptApiCRUDItem();
		item.setId(id);
		return item;
	}

	@Override
	public boolean areDuplicates(TranscriptApiCRUDItem i1, TranscriptApiCRUDItem i2) {
		// Two items are duplicates when their URLs compare equal ignoring case, whatever their
		// environment or note.
		return TranscriptApiComparator.COMPARATOR.compare(i1, i2) == 0;
	}

	@Override
	public void updateLookupFields(TranscriptApiCRUDItem item) {
	}

	@Override
	public void sort(List<TranscriptApiCRUDItem> items) {
		items.sort(TranscriptApiComparator.COMPARATOR);
	}

	@Override
	public String getObjectType() {
		return Entity.TRANSCRIPT_API.getObjectType();
	}

}
