/*
 * Search criteria and result row for region time-zone corrections. The no-argument form is an
 * empty template with a null time-zone pair. The entity form copies the id, the name as region,
 * the description and the time zone.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class RegionTzCorrSearchItem implements LongIdObject, Serializable {

	private Long id;
	private String region;
	private String description;
	private NamedLongIdValue timeZone;

	public RegionTzCorrSearchItem() {
		timeZone = new NamedLongIdValue(null, null);
	}

	public RegionTzCorrSearchItem(RegionTzCorrLocal local) {
		id = local.getId();
		region = local.getName();
		description = local.getDescription();
		timeZone = NamedLongIdValue.create(local.getTimeZone());
	}

}
