/*
 * Binds ReflectionConverter to RegionCorrCRUDItem and PostcodeRegionCorrRestItem by passing both
 * class tokens; all mapping logic is inherited.
 */
package com.syratec.sat.rest.geodataset.correction.postcoderegion;

import com.syratec.sat.geodataset.xxxregion.RegionCorrCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class PostcodeRegionCorrRestItemConverter extends ReflectionConverter<RegionCorrCRUDItem, PostcodeRegionCorrRestItem> {
    public PostcodeRegionCorrRestItemConverter() {
        super(RegionCorrCRUDItem.class, PostcodeRegionCorrRestItem.class);
    }
}
