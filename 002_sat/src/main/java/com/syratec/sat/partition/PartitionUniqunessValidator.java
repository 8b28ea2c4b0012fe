/*
 * Stateless Seam component that checks a new partition against existing data before it is stored.
 * checkUniqueness runs four checks in a fixed order: partition name, account number, admin login
 * characters, then admin login uniqueness. It stops at the first exception thrown. Each
 * lookup-based check works in reverse: a successful find means the value is taken and raises
 * DBObjectAlreadyExists, while a not-found outcome means the value is free.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ValidationUtils;
import com.syratec.sat.customer.CustomerUtils;
import com.syratec.util.Logger;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionUniqunessValidator")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class PartitionUniqunessValidator {

  private static final Logger LOG = new Logger(PartitionUniqunessValidator.class);

  private static final String ERR_ACCOUNT_NUMBER_IN_USE = "Account number \"%1$s\" is already in use!";

  @In
  private AccountLocalHome accountHome;

  @In
  private PartitionLocalHome partitionHome;

  @In
  private EJBFindersProvider finders;

  /**
   * Assigned Entity.USER in the instance initializer below and passed to the generic name check
   * for admin logins.
   */
  private IEntity<UserMainLocalHome, UserMainLocal, Long> userEntity;

  {
    userEntity = Entity.USER;
  }

  /**
   * The first failing check decides the reported error; the checks after it are not run.
   */
  public void checkUniqueness(PartitionCRUDItem partition) throws KnownException {
    checkPartitionNameUniqueness(partition);
    checkAccountNumberUniqueness(partition);
    checkAdminLoginCharacters(partition);
    checkAdminLoginUniqueness(partition);
  }

  public void checkPartitionNameUniqueness(PartitionCRUDItem partition) throws DBObjectAlreadyExists {
    LOG.entering("checkPartitionNameUniqueness");
    try {
      // If this find returns normally, a partition with the name already exists, so the next line
      // throws.
      finders.findPartitionByName(partition.getName());
      throw new DBObjectAlreadyExists(Entity.ACCOUNT.getObjectType(), partition.getName());
    } catch (DBObjectNotFoundException e) {
      // not found means the name is free
    }
  }

  public void checkAccountNumberUniqueness(PartitionCRUDItem partition) throws DBObjectAlreadyExists {
    LOG.entering("checkAccountNumberUniqueness");
    try {
      // ObjectNotFoundException extends FinderException, so its catch must stay before the
      // FinderException catch. Any other finder failure is rethrown as an EJBException.
      accountHome.findByNum(partition.getAccountNumber());
      throw new DBObjectAlreadyExists(String.format(ERR_ACCOUNT_NUMBER_IN_USE, partition.getAccountNumber()));
    } catch (ObjectNotFoundException e) {
      // not found means the number is free
    } catch (FinderException e) {
      throw new EJBException(e);
    }
  }

  public void checkAdminLoginCharacters(PartitionCRUDItem partition) throws KnownException {
    // Whether UTF-8 characters are accepted in the admin login comes from the partition's
    // allowUTF8Storage flag.
    CustomerUtils.checkUserNameCharacters(partition.getAdmin().getLogin(), partition.isAllowUTF8Storage());
  }

  public void checkAdminLoginUniqueness(PartitionCRUDItem partition) throws DBObjectAlreadyExists {
    // Passes the admin login, the user entity, and a function that maps the user home to its
    // findByName finder.
    ValidationUtils.checkForNameUniqueness(
        partition.getAdmin().getLogin(), userEntity, home -> home::findByName
    );
  }

}
