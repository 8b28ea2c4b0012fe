/*
 * Pairs the general item with a change-logged list of field items, so one object carries a unified
 * communication and its fields through the CRUD flow. The id and string trimming are delegated to
 * the general item only. Field items are not trimmed here.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDItem;

import java.util.Collection;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class UnifiedCommunicationCompositeCRUDItem implements CRUDItem<Long> {

	@Setter
	private UnifiedCommunicationGeneralCRUDItem generalItem;

	private final ChangeLogList<UnifiedCommunicationFieldCRUDItem> fields = ChangeLogList.create();

	UnifiedCommunicationCompositeCRUDItem() {
		this.generalItem = new UnifiedCommunicationGeneralCRUDItem();
	}

	UnifiedCommunicationCompositeCRUDItem(UnifiedCommunicationLocal local) {
		this.generalItem = new UnifiedCommunicationGeneralCRUDItem(local);
		// Loaded fields go into the original side of the change log, sorted by the field
		// comparator, so later edits can be compared against them.
		this.fields.getOriginal().addAll(extractFields(local));
	}

	@Override
	public Long getId() {
		// A new item returns null here until the general item gets an id.
		return generalItem.getId();
	}

	@Override
	public void setId(Long id) {
		generalItem.setId(id);
	}

	@Override
	public void trimStringFields() {
		generalItem.trimStringFields();
	}

	private static Collection<UnifiedCommunicationFieldCRUDItem> extractFields(UnifiedCommunicationLocal local) {
		Collection<UnifiedCommunicationFieldLocal> fields = local.getFields();
		return fields.stream()
				.map(UnifiedCommunicationFieldCRUDItem::new)
				.sorted(UnifiedCommunicationFieldCRUDItem.COMPARATOR)
				.collect(Collectors.toList());
	}
}
