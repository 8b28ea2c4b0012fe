/*
 * Exposes logging providers through the EJB-backed CRUD framework for reading only. The
 * constructor binds the handler to the logging-provider entity and maps each local object into a
 * LoggingProviderCRUDItem. Preparing, creating, updating and deleting all throw
 * UnsupportedOperationException.
 */
package com.syratec.sat.logging.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoggingProviderLocal;
import com.syratec.inf.interfaces.LoggingProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("loggingProviderCRUDHandler")
public class LoggingProviderCRUDHandler extends EJBCRUDHandler<LoggingProviderLocalHome, LoggingProviderLocal, LoggingProviderCRUDItem, Long> {

  public LoggingProviderCRUDHandler() {
    // LoggingProviderCRUDItem::new resolves to the item constructor that takes a
    // LoggingProviderLocal and copies its id and name.
    super(Entity.LOGGING_PROVIDER, LoggingProviderCRUDItem::new);
  }

  @Override
  public LoggingProviderCRUDItem prepareNewItem() {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Long doCreate(LoggingProviderCRUDItem item) throws CreateException, KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doUpdate(LoggingProviderLocal object, LoggingProviderCRUDItem item) throws KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doDelete(LoggingProviderLocal local) throws KnownException {
    throw new UnsupportedOperationException();
  }
}
