/*
 * Backs a conversation-scoped, read-only view of backup groups and runs HA operations on them. A
 * searcher lists and counts groups from the EJB home, leaving out the groups keyed for HA-disabled
 * domains on the main database, and looks one up by id. A handler supports only read, and every
 * write method throws UnsupportedOperationException. Ids are the signed longs from
 * BackupGroupBeanPKConverter. The UI binds the chosen HA operation and timeout to fields, then
 * calls performOperation with the selected item.
 */
package com.syratec.sat.backupgroup;

import com.syratec.ha.OperationType;
import com.syratec.inf.interfaces.BackupGroupBeanPK;
import com.syratec.inf.interfaces.BackupGroupLocal;
import com.syratec.inf.interfaces.BackupGroupLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SearcherLongKey;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;
import com.syratec.sat.domain.HAManager;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.log4j.Level;
import org.hibernate.validator.Range;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("backupGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class BackupGroupCRUD
        extends CRUDBeanLongKey<BackupGroupItem, BackupGroupItem, BackupGroupItem> {

  private static final String NAME_BACKUP_GROUP = "backup group";

  private static final Logger LOG = new Logger(BackupGroupCRUD.class);

  private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpViewBackupGroup", null);

  @In
  private IFacesMessages jsfMessages;

  private OperationType haOperation;
  /**
   * Validated by Hibernate Validator to lie between 0 and 999999999 inclusive.
   */
  @Range(min = 0, max = 999999999, message = "{0} {validator.range}")
  private Long haOperationTimeout;

  public BackupGroupCRUD() {
    super(new BackupGroupSearcher(), new BackupGroupItem(), new BackupGroupCRUDHandler(), UI_IDS);
  }

  /**
   * Builds a fresh list from every OperationType value that isBackupGroupOperation accepts, in
   * enum order.
   */
  public Collection<OperationType> getHaOperations() {
    Collection<OperationType> haOperations = new ArrayList<>();
    for (OperationType operationType : OperationType.values()) {
      if (OperationType.isBackupGroupOperation(operationType)) {
        haOperations.add(operationType);
      }
    }
    return haOperations;
  }

  public void performOperation(BackupGroupItem item) {
    // Logs the operation, timeout and item on entry at INFO level.
    LOG.entering(Level.INFO, "performOperation", new Object[]{haOperation, haOperationTimeout, item});

    try {
      // Only the server part of the key is sent: for id -7 getKey gives server 7 with the
      // HA-disabled flag set, and 7 is passed on.
      Long backupGroupId = BackupGroupBeanPKConverter.getKey(item.getId()).primaryDbServerId;
      String result = HAManager.getHaManagerService().performBackupGroupHaOperation(backupGroupId, haOperation,
              haOperationTimeout);
      jsfMessages.addInfo(result);
    } catch (Exception e) {
      LOG.error("performOperation", e);
      jsfMessages.addError(e);
    }
  }

  public OperationType getHaOperation() {
    return haOperation;
  }

  public void setHaOperation(OperationType haOperation) {
    this.haOperation = haOperation;
  }

  public Long getHaOperationTimeout() {
    return haOperationTimeout;
  }

  public void setHaOperationTimeout(Long haOperationTimeout) {
    this.haOperationTimeout = haOperationTimeout;
  }

  /**
   * Returns {@link BackupGroupLocalHome} ejblocal interface.
   *
   * @return BackupGroupLocalHome interface handler.
   */
  private static BackupGroupLocalHome getBackupGroupHome() {
    // Passes true to LocalHomes on every lookup; the searcher and the handler both go through this
    // method.
    return LocalHomes.getBackupGroupHome(true);
  }

  private static final class BackupGroupSearcher implements SearcherLongKey<BackupGroupItem, BackupGroupItem> {

    @Override
    public Collection<BackupGroupItem> search(BackupGroupItem searchCriteria,
                                              int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
      try {
        List<BackupGroupItem> backupGroups = new ArrayList<>();
        // Loads all groups and filters them in memory; the criteria, offset, limit and sort fields
        // are not used, so every visible group is returned in the order findAll gives.
        for (BackupGroupLocal local : getBackupGroupHome().findAll()) {
          if (!(local.getPrimaryKey().forHaDisabledDomainsOnMainDb)) {
            backupGroups.add(new BackupGroupItem(local));
          }
        }
        return backupGroups;
      } catch (FinderException e) {
        throw new EJBException(e);
      }
    }

    @Override
    public int getCount(BackupGroupItem searchCriteria) {
      try {
        int count = 0;
        // Applies the same filter as search so the count matches the list size.
        for (BackupGroupLocal local : getBackupGroupHome().findAll()) {
          if (!(local.getPrimaryKey().forHaDisabledDomainsOnMainDb)) {
            count++;
          }
        }
        return count;
      } catch (FinderException e) {
        throw new EJBException(e);
      }
    }

    @Override
    public BackupGroupItem searchById(Long id) throws DBObjectNotFoundException {
      try {
        return new BackupGroupItem(getBackupGroupHome().findByPrimaryKey(BackupGroupBeanPKConverter.getKey(id)));
      } catch (ObjectNotFoundException e) {
        throw new DBObjectNotFoundException(id, NAME_BACKUP_GROUP, e);
      } catch (FinderException e) {
        throw new EJBException(e);
      }
    }
  }

  private static final class BackupGroupCRUDHandler implements CRUDHandlerLongKey<BackupGroupItem> {

    @Override
    public Long create(BackupGroupItem item) {
      throw new UnsupportedOperationException();
    }

    @Override
    public BackupGroupItem delete(Long objectId) {
      throw new UnsupportedOperationException();
    }

    @Override
    public BackupGroupItem prepareNewItem() {
      throw new UnsupportedOperationException();
    }

    @Override
    public BackupGroupItem read(Long objectId) throws KnownException {
      BackupGroupBeanPK key = BackupGroupBeanPKConverter.getKey(objectId);
      try {
        BackupGroupLocal backupGroup = getBackupGroupHome().findByPrimaryKey(key);
        return new BackupGroupItem(backupGroup);
      } catch (ObjectNotFoundException e) {
        // Reports the decoded key rather than the numeric id, unlike searchById.
        throw new DBObjectNotFoundException(key, NAME_BACKUP_GROUP, e);
      } catch (FinderException e) {
        throw new EJBException(e);
      }
    }

    @Override
    public BackupGroupItem update(BackupGroupItem item) {
      throw new UnsupportedOperationException();
    }
  }
}
