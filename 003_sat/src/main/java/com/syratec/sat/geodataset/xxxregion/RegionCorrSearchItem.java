package com.syratec.sat.geodataset.xxxregion;

import com.syratec.inf.interfaces.IRegionCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A region correction (a name corrected to a two-letter region) in the search result; also the search criteria
 * (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@NoArgsConstructor
@ToString
public class RegionCorrSearchItem implements LongIdObject, Serializable {

	private Long id;
	private String name;
	private String region;
	private String description;

	public RegionCorrSearchItem(IRegionCorrLocal obj) {
		this.id = obj.getId();
		this.name = obj.getName();
		this.region = obj.getRegion();
		this.description = obj.getDescription();
	}
}
