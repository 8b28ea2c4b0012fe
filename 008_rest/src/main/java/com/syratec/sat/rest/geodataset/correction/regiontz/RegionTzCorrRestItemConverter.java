/*
 * Converts between region time zone correction CRUD items and REST items through the
 * reflection-based base converter.
 */
package com.syratec.sat.rest.geodataset.correction.regiontz;

import com.syratec.sat.geodataset.regiontz.RegionTzCorrCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

/**
 * Converts Region Time Zones
 * 
*/
class RegionTzCorrRestItemConverter extends ReflectionConverter<RegionTzCorrCRUDItem, RegionTzCorrRestItem>  {

	/**
	 * Gives the base converter both source and target classes.
	 */
	public RegionTzCorrRestItemConverter() {
		super(RegionTzCorrCRUDItem.class, RegionTzCorrRestItem.class);
	}

}
