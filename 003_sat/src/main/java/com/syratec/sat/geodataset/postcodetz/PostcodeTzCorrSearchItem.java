/*
 * Search criteria and result row for postcode time-zone corrections. The no-argument form is an
 * empty criteria template with a null time-zone pair. The entity form copies the id, the name as
 * postcode, the description and the time zone.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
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
public class PostcodeTzCorrSearchItem implements LongIdObject, Serializable {

	private Long id;
	private String postcode;
	private String description;
	private NamedLongIdValue timeZone;

	public PostcodeTzCorrSearchItem() {
		timeZone = new NamedLongIdValue(null, null);
	}

	public PostcodeTzCorrSearchItem(PostcodeTzCorrLocal local) {
		id = local.getId();
		postcode = local.getName();
		description = local.getDescription();
		timeZone = NamedLongIdValue.create(local.getTimeZone());
	}

}
