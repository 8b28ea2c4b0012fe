/*
 * Form data for a region correction record, created either empty or by copying every field from a
 * local object; its annotations require a name and a two-character region.
 */
package com.syratec.sat.geodataset.xxxregion;

import com.syratec.inf.interfaces.IRegionCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@NoArgsConstructor
@ToString
public class RegionCorrCRUDItem implements CRUDItem<Long> {

	/**
	 * Carries the version read at load time so doUpdate can compare it with the stored record.
	 */
	private String entityVersion;
	private Long id;
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(message = "{0} {validator.notEmpty}")
	private String name;
	/**
	 * With min and max both 2, the region must be exactly two characters long.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 2, max = 2, message = "{0} {validator.notEmpty}")
	private String region;
	@LengthTrim()
	private String description;

	public RegionCorrCRUDItem(IRegionCorrLocal obj) {
		this.entityVersion = obj.getEntityVersion();
		this.id = obj.getId();
		this.name = obj.getName();
		this.region = obj.getRegion();
		this.description = obj.getDescription();
	}

	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}
}
