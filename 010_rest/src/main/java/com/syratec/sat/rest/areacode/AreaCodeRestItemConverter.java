/*
 * Converts between AreaCodeCRUDItem and AreaCodeRestItem through ReflectionConverter, which is set
 * up only by the two classes passed in.
 */
package com.syratec.sat.rest.areacode;

import com.syratec.sat.areadcode.AreaCodeCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class AreaCodeRestItemConverter extends ReflectionConverter<AreaCodeCRUDItem, AreaCodeRestItem> {

   public AreaCodeRestItemConverter() {
      super(AreaCodeCRUDItem.class, AreaCodeRestItem.class);
   }

}
