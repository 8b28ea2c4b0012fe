/*
 * Connects routing rule CRUD items and REST items. Both directions delegate to one
 * ReflectionConverter, which the constructor builds once for the
 * RoutingRuleCRUDItem/RoutingRuleRestItem pair. That converter follows the field annotations on
 * RoutingRuleRestItem. convertFromRest fills the given crudItem in place instead of returning a
 * new one.
 */
package com.syratec.sat.rest.routing;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.routing.RoutingRuleCRUDItem;

public class RoutingRuleRestItemConverter
    implements RestItemConverter<RoutingRuleCRUDItem, RoutingRuleRestItem> {
  private final ReflectionConverter<RoutingRuleCRUDItem, RoutingRuleRestItem> converter;

  public RoutingRuleRestItemConverter() {
    converter = new ReflectionConverter<>(RoutingRuleCRUDItem.class, RoutingRuleRestItem.class);
  }

  @Override
  public RoutingRuleRestItem convertToRest(RoutingRuleCRUDItem crudItem) {
    return converter.convertToRest(crudItem);
  }

  @Override
  public void convertFromRest(RoutingRuleRestItem restItem, RoutingRuleCRUDItem crudItem)
      throws KnownException {
    converter.convertFromRest(restItem, crudItem);
  }
}
