/*
 * Sets up editing of a domain's list of route sets as sub-items. The base class gets the
 * change-logged list, an item producer, and permissions chosen from the create flag for the domain
 * target. The nested producer supplies the per-item behaviour the base class calls back into:
 * copying, making a blank item with a given id, spotting duplicates, naming the object type and
 * ordering.
 */
package com.syratec.sat.domain.routeset;

import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.crud.SubItemsCRUDHandler;
import com.syratec.sat.crud.SubItemsPermissionsFactory;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class RouteSetCRUD extends SubItemsCRUD<RouteSetCRUDItem> {
  private static final CRUDBean.UIIds UI_IDS =
      new CRUDBean.UIIds("mpEditDomainRouteSet", "mpNewDomainRouteSet");

  public RouteSetCRUD(boolean isCreate, ChangeLogList<RouteSetCRUDItem> routeSet) {
    super(
        routeSet, new RouteSetProducer(), SubItemsPermissionsFactory.create(isCreate, SatPermissionTarget.DOMAIN), UI_IDS);
  }

  static final class RouteSetProducer implements SubItemsCRUDHandler.ItemProducer<RouteSetCRUDItem> {

    @Override
    public RouteSetCRUDItem clone(RouteSetCRUDItem item) {
      return item.clone();
    }

    @Override
    public RouteSetCRUDItem create(Long id) {
      RouteSetCRUDItem item = new RouteSetCRUDItem();
      item.setId(id);
      return item;
    }

    @Override
    public boolean areDuplicates(RouteSetCRUDItem item1, RouteSetCRUDItem item2) {
      // Duplicates are decided by name alone, ignoring case, so "North" and "north" clash; two
      // null names also count as equal under StringUtils.equalsIgnoreCase.
      return StringUtils.equalsIgnoreCase(item1.getName(), item2.getName());
    }

    @Override
    public String getObjectType() {
      return "Route Set";
    }

    @Override
    public void updateLookupFields(RouteSetCRUDItem item) throws DBObjectNotFoundException {}

    @Override
    public void sort(List<RouteSetCRUDItem> items) {
      // Sorts the given list in place with the shared named-object comparator.
      Collections.sort(items, NamedObjectComparator.getInstance());
    }
  }
}
