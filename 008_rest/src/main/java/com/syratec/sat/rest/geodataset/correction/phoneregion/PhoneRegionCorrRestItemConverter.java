/*
 * Adapts RegionCorrCRUDItem to PhoneRegionCorrRestItem for the phone region REST resource, passing
 * both classes to the ReflectionConverter base.
 */
package com.syratec.sat.rest.geodataset.correction.phoneregion;

import com.syratec.sat.geodataset.xxxregion.RegionCorrCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class PhoneRegionCorrRestItemConverter extends ReflectionConverter<RegionCorrCRUDItem, PhoneRegionCorrRestItem> {
    public PhoneRegionCorrRestItemConverter() {
        super(RegionCorrCRUDItem.class, PhoneRegionCorrRestItem.class);
    }
}
