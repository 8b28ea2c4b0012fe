/*
 * Id-and-name value with String ids, built either from raw values or from any NamedIdObject with
 * String ids.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;

/** NamedIdValue extended for String ids. */
public class NamedStringIdValue extends NamedIdValue<String> {
  public NamedStringIdValue(String id, String name) {
    super(id, name);
  }

  public NamedStringIdValue(NamedIdObject<String> value) {
    super(value.getId(), value.getName());
  }
}
