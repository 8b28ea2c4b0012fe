/*
 * Creates, updates and deletes logging projects through their EJB local home and reports each
 * change to FreedomResourceNotifier. Both write paths check the name with a
 * NameUniquenessValidator that looks projects up by findByName. Both also resolve the chosen
 * logging provider by id and store the access token only after passing it through
 * Encrypter.encrypt. The notifier receives CRUD items, not entity objects.
 */
package com.syratec.sat.loggingproject;

import com.syratec.freedom.Encrypter;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.interfaces.LoggingProviderLocal;
import com.syratec.inf.interfaces.LoggingProviderLocalHome;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.FreedomResourceNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("loggingProjectCRUDHandler")
public class LoggingProjectCRUDHandler extends EJBCRUDHandler<LoggingProjectLocalHome, LoggingProjectLocal, LoggingProjectCRUDItem, Long> {

  private NameUniquenessValidator<LoggingProjectLocal> validator = new NameUniquenessValidator<>(Entity.LOGGING_PROJECT, home -> home::findByName);

  private IEntity<LoggingProviderLocalHome, LoggingProviderLocal, Long> loggingProviderEntity = Entity.LOGGING_PROVIDER;

  @In(create = true)
  private FreedomResourceNotifier freedomResourceNotifier;

  public LoggingProjectCRUDHandler() {
    super(Entity.LOGGING_PROJECT, LoggingProjectCRUDItem::new);
  }

  @Override
  public LoggingProjectCRUDItem prepareNewItem() {
    return new LoggingProjectCRUDItem();
  }

  @Override
  protected Long doCreate(LoggingProjectCRUDItem item) throws CreateException, DBObjectNotFoundException, ComponentKnownException {

    // Validation runs before the create call, so a duplicate name fails before anything is
    // created.
    validator.validate(item.getName());

    LoggingProviderLocal provider = loggingProviderEntity.find(item.getLoggingProvider().getId());

    // The home's create takes name, project id, token, rate limit and provider; active and proxy
    // URL are not among them, so they are set on the new object afterwards.
    LoggingProjectLocal project = getLocalHome().create(item.getName(), item.getProjectId(), Encrypter.encrypt(item.getAccessToken()),
        item.getRateLimit(), provider);

    project.setActive(item.isActive());
    project.setProxyUrl(item.getProxyURL());

    return project.getId();
  }

  @Override
  public void afterCreate(LoggingProjectCRUDItem createdItem) throws KnownException {
    // The predicate p -> true accepts every argument; update and delete pass the same form.
    freedomResourceNotifier.resourceCreated(createdItem, p -> true);
  }

  @Override
  protected void doUpdate(LoggingProjectLocal local, LoggingProjectCRUDItem item) throws KnownException {
    // The version check comes first, so a stale edit is refused before any field is changed.
    OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

    // Unlike doCreate, this passes both the stored and the requested name.
    validator.validate(local.getName(), item.getName());

    local.setLoggingProvider(loggingProviderEntity.find(item.getLoggingProvider().getId()));
    local.setName(item.getName());
    local.setProjectId(item.getProjectId());
    // The plain token from the item is encoded again on every update, even when it has not
    // changed.
    local.setAccessToken(Encrypter.encrypt(item.getAccessToken()));
    local.setProxyUrl(item.getProxyURL());
    local.setRateLimit(item.getRateLimit());
    local.setActive(item.isActive());
  }

  @Override
  public void afterUpdate(LoggingProjectCRUDItem itemBeforeUpdate, LoggingProjectCRUDItem itemAfterUpdate) throws KnownException {
    freedomResourceNotifier.resourceUpdated(itemBeforeUpdate, itemAfterUpdate, p -> true);
  }

  @Override
  public void afterDelete(LoggingProjectCRUDItem deletedItem) throws KnownException {
    freedomResourceNotifier.resourceDeleted(deletedItem, p -> true);
  }
}
