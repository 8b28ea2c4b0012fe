/*
 * Adapts a reflection-based field copier to the RestItemConverter contract for Region, converting
 * in both directions.
 */
package com.syratec.sat.rest.region;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.region.RegionCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class RegionRestItemConverter implements RestItemConverter<RegionCRUDItem, RegionRestItem> {

  /**
   * Built once per converter instance and reused for every conversion.
   */
  private final ReflectionConverter<RegionCRUDItem, RegionRestItem> converter = new ReflectionConverter<>(RegionCRUDItem.class, RegionRestItem.class);

  @Override
  public RegionRestItem convertToRest(RegionCRUDItem item) {
    return converter.convertToRest(item);
  }

  @Override
  public void convertFromRest(RegionRestItem restItem, RegionCRUDItem crudItem) throws KnownException {
    converter.convertFromRest(restItem, crudItem);
  }
}
