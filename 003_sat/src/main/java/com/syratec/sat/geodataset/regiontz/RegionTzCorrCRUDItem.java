/*
 * Form bean for one region time-zone correction, built either empty for a new record or from an
 * existing entity. The region maps to the entity's name, and the time zone is held as an id/name
 * pair.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
public class RegionTzCorrCRUDItem implements CRUDItem<Long> {

	private String entityVersion;
	private Long id;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 2, max = 30, message = "{0} {validator.length}")
	private String region;

	@LengthTrim
	private String description;

	@NotNullId
	private NamedLongIdValue timeZone;

	public RegionTzCorrCRUDItem() {
		// Starts with a null id/name pair, not null, so the time-zone id can be read before a zone
		// is chosen.
		timeZone = new NamedLongIdValue(null, null);
	}

	public RegionTzCorrCRUDItem(RegionTzCorrLocal local) {
		entityVersion = local.getEntityVersion();
		id = local.getId();
		region = local.getName();
		description = local.getDescription();
		timeZone = NamedLongIdValue.create(local.getTimeZone());
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

}
