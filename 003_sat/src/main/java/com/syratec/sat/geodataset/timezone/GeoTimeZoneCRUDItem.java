/*
 * Snapshot of a time zone record holding just its id and name, copied from the local object when
 * built; nothing is ever written back.
 */
package com.syratec.sat.geodataset.timezone;

import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class GeoTimeZoneCRUDItem implements CRUDItem<Long> {

	private Long id;
	private String name;

	public GeoTimeZoneCRUDItem(OlsonTzLocal localObject) {
		this.id = localObject.getId();
		this.name = localObject.getName();
	}

	@Override
	public void trimStringFields() {
		// nothing to do
	}
}
