/*
 * Form-side copy of a route set: id, version token, name and owning domain id, filled from the
 * persistent local and checked by the validation annotations before it is saved.
 */
package com.syratec.sat.domain.routeset;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
public class RouteSetCRUDItem implements CRUDItemLongKey, NamedObject, Cloneable {
  private Long id;
  private String entityVersion;
  @NotNull(message = "{0} {validator.notNull}")
  @LengthTrim
  @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
  private String name;
  @NotNull(message = "{0} {validator.notNull}")
  private Long domainId;

  public RouteSetCRUDItem() {}

  public RouteSetCRUDItem(RouteSetLocal local) {
    this.id = local.getId();
    this.entityVersion = local.getEntityVersion();
    this.name = local.getName();
    // A local with no domain yields a null domainId, which the @NotNull on that field then
    // rejects.
    this.domainId = local.getDomain() == null ? null : local.getDomain().getId();
  }

  @Override
  public void trimStringFields() {
    name = StrUtils.nullTrimStr(name);
  }

  @Override
  public RouteSetCRUDItem clone() {
    try {
      // Shallow copy; every field is a Long or String, which are immutable, so the clone can be
      // edited independently.
      return (RouteSetCRUDItem) super.clone();
    } catch (CloneNotSupportedException e) {
      // Not reached while the class implements Cloneable; the checked exception is rethrown
      // unchecked.
      throw new RuntimeException(e);
    }
  }
}
