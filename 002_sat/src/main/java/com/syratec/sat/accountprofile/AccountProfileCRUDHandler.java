/*
 * Carries out create, update and delete of account profiles on the EJB layer for the CRUD bean. An
 * update checks the optimistic-lock version and then name uniqueness before copying fields. A
 * create checks the name, makes an empty entity through the home and then fills it. A delete is
 * refused while any customer account still uses the profile. fillLocal copies the scalar fields
 * and resolves both dial plan ids through the rate plan entity.
 */
package com.syratec.sat.accountprofile;

import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.AccountProfileLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.google.common.annotations.VisibleForTesting;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("accountProfileCRUDHandler")
public class AccountProfileCRUDHandler extends EJBCRUDHandler<AccountProfileLocalHome, AccountProfileLocal, AccountProfileItem, Long> {
  @VisibleForTesting
  static final String MSG_ACCOUNT_PROFILE_USED_BY_ACCOUNTS = "Can't remove Account Profile. Account Profile \"%1$s\" is used by Customer Account(s).";

  /**
   * Name uniqueness is checked with the ACCOUNT_PROFILE home's findByName lookup.
   */
  private NameUniquenessValidator<AccountProfileLocal> nameValidator = new NameUniquenessValidator<>(Entity.ACCOUNT_PROFILE, home -> home::findByName);
  /**
   * Dial plans are found through the RATE_PLAN entity, not through a dedicated dial plan entity.
   */
  private IEntity<DialPlanLocalHome, DialPlanLocal, Long> ratePlanEntity = Entity.RATE_PLAN;
  private IEntity<AccountProfileLocalHome, AccountProfileLocal, Long> accountProfileEntity = Entity.ACCOUNT_PROFILE;

  public AccountProfileCRUDHandler() {
    super(Entity.ACCOUNT_PROFILE, AccountProfileItem::new);
  }

  @Override
  public AccountProfileItem prepareNewItem() {
    return new AccountProfileItem();
  }

  @Override
  protected void doUpdate(AccountProfileLocal local, AccountProfileItem item) throws KnownException {
    // The version check runs first, so a stale item fails before the name check or any write; both
    // stored and new names go to the validator.
    OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
    nameValidator.validate(local.getName(), item.getName());
    fillLocal(local, item);
  }

  @Override
  protected Long doCreate(AccountProfileItem item) throws CreateException, KnownException {
    nameValidator.validate(item.getName());
    // The entity is created empty and filled afterwards, and its id is read only after fillLocal
    // succeeds.
    AccountProfileLocal local = accountProfileEntity.getHome().create();
    fillLocal(local, item);
    return local.getId();
  }

  @Override
  protected void doDelete(AccountProfileLocal accountProfile) throws KnownException {
    // Deletion reaches the base doDelete only when the profile's account list is empty.
    if (!accountProfile.getAccounts().isEmpty()) {
      throw KnownException.createFmt(MSG_ACCOUNT_PROFILE_USED_BY_ACCOUNTS, accountProfile.getName());
    }

    super.doDelete(accountProfile);
  }

  @VisibleForTesting
  void fillLocal(AccountProfileLocal local, AccountProfileItem item) throws KnownException {
    local.setName(item.getName());
    local.setAgentUnitCost(item.getAgentUnitCost());
    local.setDecimals(item.getDecimals());
    local.setInboundLineUnitCost(item.getInboundLineUnitCost());
    local.setMaxBalance(item.getMaxBalance());

    // Only the ids are turned into dial plan entities; the dial plan names held in the item are
    // never written.
    local.setDialPlan(ratePlanEntity.find(item.getDialPlanId()));
    local.setBackupDCDialPlan(ratePlanEntity.find(item.getBackupDialPlanId()));
  }
}
