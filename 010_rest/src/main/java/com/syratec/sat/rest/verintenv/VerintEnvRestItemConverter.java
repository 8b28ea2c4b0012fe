/*
 * Translates between CRUD items and REST items for the Verint Environment resource. Both
 * directions go to one reflection-based converter built once per instance.
 */
package com.syratec.sat.rest.verintenv;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.verintenv.VerintEnvGeneralCRUDItem;

class VerintEnvRestItemConverter implements RestItemConverter<VerintEnvGeneralCRUDItem, VerintEnvRestItem> {

  /**
   * Fields are matched by reflection and follow the CrudMapping annotations on VerintEnvRestItem.
   */
  private final ReflectionConverter<VerintEnvGeneralCRUDItem, VerintEnvRestItem> converter =
          new ReflectionConverter<>(VerintEnvGeneralCRUDItem.class, VerintEnvRestItem.class);

  @Override
  public VerintEnvRestItem convertToRest(final VerintEnvGeneralCRUDItem item) {
    return converter.convertToRest(item);
  }

  @Override
  public void convertFromRest(final VerintEnvRestItem restItem, final VerintEnvGeneralCRUDItem crudItem) throws KnownException {
    // Fills the caller-supplied crudItem in place rather than returning a new object.
    converter.convertFromRest(restItem, crudItem);
  }
}
