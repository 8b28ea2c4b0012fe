/*
 * Persists route sets through the EJB-backed handler base. A new item has its name checked for
 * uniqueness within its domain, then it is created under the domain entity found by its domain id.
 * An update first compares entity versions, then validates the rename, then sets the name. The
 * validator is built per call from the item's domain id, so uniqueness is scoped to one domain.
 */
package com.syratec.sat.domain.routeset;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.inf.interfaces.RouteSetLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("routeSetCRUDHandler")
@AutoCreate
public class RouteSetCRUDHandler extends EJBCRUDHandler<RouteSetLocalHome, RouteSetLocal, RouteSetCRUDItem, Long> {
  private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
  /**
   * For a given domain id, builds a validator whose lookup finds a route set by that domain id and
   * a name.
   */
  private Function<Long, NameUniquenessValidator<RouteSetLocal>> uniquenessValidatorFactory =
      domainId -> new NameUniquenessValidator<>(Entity.DOMAIN_ROUTE_SET, home -> name -> home.findByDomainIdName(domainId, name));

  public RouteSetCRUDHandler() {
    super(Entity.DOMAIN_ROUTE_SET, RouteSetCRUDItem::new);
  }

  @VisibleForTesting
  Function<Long, NameUniquenessValidator<RouteSetLocal>> getUniquenessValidatorFactory() {
    return uniquenessValidatorFactory;
  }

  @Override
  public RouteSetCRUDItem prepareNewItem() {
    return new RouteSetCRUDItem();
  }

  @Override
  protected Long doCreate(RouteSetCRUDItem item) throws CreateException, KnownException {
    // Validation runs before create, so a name clash throws before any route set is made.
    uniquenessValidatorFactory.apply(item.getDomainId()).validate(item.getName());

    // The parent domain is resolved by id and passed to create; the new key is read back from the
    // created local.
    return getLocalHome().create(domainEntity.find(item.getDomainId()), item.getName()).getId();
  }

  @Override
  protected void doUpdate(RouteSetLocal local, RouteSetCRUDItem item) throws KnownException {
    // Throws when the stored version differs from the one the item was loaded with, so a stale
    // edit cannot overwrite a newer one.
    OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
    // The validator receives both the stored and the new name, and runs before the name is
    // written.
    uniquenessValidatorFactory.apply(item.getDomainId()).validate(local.getName(), item.getName());

    local.setName(item.getName());
  }
}
