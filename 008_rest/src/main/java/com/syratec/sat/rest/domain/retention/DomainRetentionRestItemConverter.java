/*
 * Converts domain retention items between their CRUD and REST forms by delegating both directions
 * to one reflection-based converter built for the two classes.
 */
package com.syratec.sat.rest.domain.retention;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.retention.DomainRetentionCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

/**
 * Converts {@link DomainRetentionCRUDItem} to {@link DomainRetentionRestItem} and back.
 */
class DomainRetentionRestItemConverter implements RestItemConverter<DomainRetentionCRUDItem, DomainRetentionRestItem> {

  /**
   * Built once per converter instance from the two classes and shared by both methods.
   */
  private final ReflectionConverter<DomainRetentionCRUDItem, DomainRetentionRestItem> converter =
      new ReflectionConverter<>(DomainRetentionCRUDItem.class, DomainRetentionRestItem.class);

  @Override
  public DomainRetentionRestItem convertToRest(final DomainRetentionCRUDItem item) {
    return converter.convertToRest(item);
  }

  @Override
  public void convertFromRest(final DomainRetentionRestItem restItem, final DomainRetentionCRUDItem crudItem)
      throws KnownException {
    // Fills the given CRUD item in place instead of returning a new one; a KnownException from the
    // reflection converter passes through unchanged.
    converter.convertFromRest(restItem, crudItem);
  }
}
