/*
 * Connects RegisterGroupCRUDItem and RegisterGroupRestItem through one ReflectionConverter. It
 * returns a new rest item on the way out and copies the fields into an existing handler item on
 * the way in.
 */
package com.syratec.sat.rest.registergroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.registergroup.RegisterGroupCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class RegisterGroupRestItemConverter implements RestItemConverter<RegisterGroupCRUDItem, RegisterGroupRestItem> {

  /**
   * Final and created with the converter, so every call on this instance uses the same copier.
   */
  private final ReflectionConverter<RegisterGroupCRUDItem, RegisterGroupRestItem> converter = new ReflectionConverter<>(RegisterGroupCRUDItem.class, RegisterGroupRestItem.class);

  @Override
  public RegisterGroupRestItem convertToRest(RegisterGroupCRUDItem item) {
    return converter.convertToRest(item);
  }

  @Override
  public void convertFromRest(RegisterGroupRestItem restItem, RegisterGroupCRUDItem crudItem) throws KnownException {
    converter.convertFromRest(restItem, crudItem);
  }
}
