/*
 * Editable form of a unified communication's own record, built empty for a create or copied from a
 * loaded entity. Both names must be non-null with at least one character. The validation message
 * keys show this check is meant to count length after trimming.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@NoArgsConstructor
@AutoCoverage
@Getter
@Setter
@ToString
public class UnifiedCommunicationGeneralCRUDItem implements CRUDItem<Long> {

	/**
	 * Copied from the entity at load and compared with the stored version on update.
	 */
	private String entityVersion;
	private Long id;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, message = "{0} {validator.length}")
	private String metaName;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, message = "{0} {validator.length}")
	private String uiName;

	/**
	 * The entity's name is kept here as metaName.
	 */
	public UnifiedCommunicationGeneralCRUDItem(UnifiedCommunicationLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.metaName = local.getName();
		this.uiName = local.getUiName();
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

}
