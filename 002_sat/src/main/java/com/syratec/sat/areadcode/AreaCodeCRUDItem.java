/*
 * Editable form of one area code row, either filled from the stored row or left empty for a new
 * entry.
 */
package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class AreaCodeCRUDItem implements CRUDItem<String> {

	private static final long serialVersionUID = 1L;

	private String entityVersion;
	private String id;
	private String code;
	private int gmtOffset;

	public AreaCodeCRUDItem() {
	}

	public AreaCodeCRUDItem(AreaCodeLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		// The code mirrors the id because the row's id is the area code.
		this.code = local.getId();
		this.gmtOffset = local.getGmtOffset();
	}

	@Override
	public void trimStringFields() {
		// Only the code is trimmed; id and entityVersion stay as loaded.
		code = StrUtils.nullTrimStr(code);
	}

}
