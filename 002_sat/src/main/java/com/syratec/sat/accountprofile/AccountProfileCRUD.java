/*
 * Seam component "accountProfiles", scoped to a conversation, that sets up the generic long-keyed
 * CRUD bean for account profiles. It passes a QL searcher, a blank item, an auditable
 * AccountProfileCRUDHandler, the ACCOUNT_PROFILE permission target and two UI ids. The nested
 * searcher turns a filled-in AccountProfileItem into query conditions over the alias "ap".
 */
package com.syratec.sat.accountprofile;

import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.AccountProfileLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("accountProfiles")
@Scope(ScopeType.CONVERSATION)
public class AccountProfileCRUD extends CRUDBeanLongKey<AccountProfileItem, AccountProfileItem, AccountProfileItem> {
  /**
   * Ids of the edit dialog and the new-item dialog, in that order.
   */
  private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditAccountProfile","mpNewAccountProfile");

  public AccountProfileCRUD() {
    super(new AccountProfileSearcher(),
        new AccountProfileItem(),
        CRUDHandlerFactory.auditable(AccountProfileCRUDHandler.class),
        SatPermissionTarget.ACCOUNT_PROFILE,
        UI_IDS);
  }

  private static final class AccountProfileSearcher
      extends QLSearcherLongKey<AccountProfileLocalHome, AccountProfileLocal, AccountProfileItem, AccountProfileItem> {
    public AccountProfileSearcher() {
      // Binds the searcher to the ACCOUNT_PROFILE entity with alias "ap" and builds result rows
      // through the AccountProfileItem constructor that takes a local.
      super(Entity.ACCOUNT_PROFILE, "ap", "ap.name", AccountProfileItem::new);
    }

    @Override
    public QLCondition createQL(AccountProfileItem searchCriteria) {
      // The dial plan, backup dial plan and id are matched exactly, while the name uses a
      // case-insensitive like match.
      QLBuilder ql = new QLBuilder();

      ql.addEqualsCondition("ap.dialPlan.id", searchCriteria.getDialPlanId());
      ql.addEqualsCondition("ap.backupDCDialPlan.id", searchCriteria.getBackupDialPlanId());
      ql.addEqualsCondition("ap.id", searchCriteria.getId());
      ql.addCaseInsensitiveLikeCondition("ap.name", searchCriteria.getName());

      return ql.getQLCondition();
    }
  }

}
