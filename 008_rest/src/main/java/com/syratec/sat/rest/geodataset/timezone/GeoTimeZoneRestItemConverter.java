/*
 * Maps geo time zone CRUD items to REST items and back through the reflection-based base
 * converter.
 */
package com.syratec.sat.rest.geodataset.timezone;

import com.syratec.sat.geodataset.timezone.GeoTimeZoneCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

/**
 * converts {@link GeoTimeZoneCRUDItem} -> {@link GeoTimeZoneRestItem} and
 * {@link GeoTimeZoneRestItem} -> {@link GeoTimeZoneCRUDItem}
 * 
 */
public class GeoTimeZoneRestItemConverter extends ReflectionConverter<GeoTimeZoneCRUDItem, GeoTimeZoneRestItem> {
	
	/**
	 * Unlike the region correction converter, this passes true as a third argument to the base
	 * constructor.
	 */
	public GeoTimeZoneRestItemConverter() {
		super(GeoTimeZoneCRUDItem.class, GeoTimeZoneRestItem.class, true);
	}
	
}
