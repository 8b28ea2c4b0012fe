/*
 * Form and transfer object for an account profile. Its constructor copies an AccountProfileLocal
 * into plain fields, and the handler's fillLocal writes the edited fields back. Validation
 * annotations describe the values the form may accept. The entityVersion read at load time travels
 * with the item so that an update can detect a concurrent change.
 */
package com.syratec.sat.accountprofile;

import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@AutoCoverage
public class AccountProfileItem implements CRUDItemLongKey {
  /**
   * Version snapshot that AccountProfileCRUDHandler.doUpdate compares with
   * OptimisticLockException.check.
   */
  private String entityVersion;

  private Long id;

  /**
   * The name must be non-null, have a length from 1 to 250, and match the pattern, so a string
   * such as "   " fails because it has no non-whitespace character.
   */
  @NotNull(message = "{0} {validator.notNull}")
  @LengthTrim(min = 1, max = 250)
  @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
  private String name;

  @NotNull(message = "{0} {validator.notNull}")
  private Double agentUnitCost;

  /**
   * No range is enforced here; the value is only required to be present.
   */
  @NotNull(message = "{0} {validator.notNull}")
  private Integer decimals;

  @NotNull(message = "{0} {validator.notNull}")
  private Double inboundLineUnitCost;

  @NotNull(message = "{0} {validator.notNull}")
  private Double maxBalance;

  /**
   * For display only: the constructor sets it, but fillLocal never writes it back.
   */
  private String dialPlanName;

  /**
   * The primary dial plan is required, while backupDialPlanId below carries no NotNull and may be
   * empty.
   */
  @NotNull(message = "{0} {validator.notNull}")
  private Long dialPlanId;

  private String backupDialPlanName;
  private Long backupDialPlanId;

  /**
   * Used both as blank search criteria and as a fresh item for creation.
   */
  public AccountProfileItem() {
    // for instantiation
  }

  public AccountProfileItem(AccountProfileLocal local) {
    entityVersion = local.getEntityVersion();
    id = local.getId();
    name = local.getName();

    agentUnitCost = local.getAgentUnitCost();
    decimals = local.getDecimals();
    inboundLineUnitCost = local.getInboundLineUnitCost();
    maxBalance = local.getMaxBalance();

    // A missing dial plan leaves both its name and its id null; the backup dial plan below is
    // handled the same way.
    DialPlanLocal dc = local.getDialPlan();
    dialPlanName = dc == null ? null : dc.getName();
    dialPlanId = dc == null ? null : dc.getId();

    DialPlanLocal backupDC = local.getBackupDCDialPlan();
    backupDialPlanName = backupDC == null ? null : backupDC.getName();
    backupDialPlanId = backupDC == null ? null : backupDC.getId();
  }

  /**
   * Applies nullTrimStr to the three string fields; entityVersion is left unchanged.
   */
  @Override
  public void trimStringFields() {
    name = StrUtils.nullTrimStr(name);
    dialPlanName = StrUtils.nullTrimStr(dialPlanName);
    backupDialPlanName = StrUtils.nullTrimStr(backupDialPlanName);
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Double getAgentUnitCost() {
    return agentUnitCost;
  }

  public void setAgentUnitCost(Double agentUnitCost) {
    this.agentUnitCost = agentUnitCost;
  }

  public Integer getDecimals() {
    return decimals;
  }

  public void setDecimals(Integer decimals) {
    this.decimals = decimals;
  }

  public Double getInboundLineUnitCost() {
    return inboundLineUnitCost;
  }

  public void setInboundLineUnitCost(Double inboundLineUnitCost) {
    this.inboundLineUnitCost = inboundLineUnitCost;
  }

  public Double getMaxBalance() {
    return maxBalance;
  }

  public void setMaxBalance(Double maxBalance) {
    this.maxBalance = maxBalance;
  }

  public String getDialPlanName() {
    return dialPlanName;
  }

  public void setDialPlanName(String dialPlanName) {
    this.dialPlanName = dialPlanName;
  }

  public Long getDialPlanId() {
    return dialPlanId;
  }

  public void setDialPlanId(Long dialPlanId) {
    this.dialPlanId = dialPlanId;
  }

  public String getBackupDialPlanName() {
    return backupDialPlanName;
  }

  public void setBackupDialPlanName(String backupDialPlanName) {
    this.backupDialPlanName = backupDialPlanName;
  }

  public Long getBackupDialPlanId() {
    return backupDialPlanId;
  }

  public void setBackupDialPlanId(Long backupDialPlanId) {
    this.backupDialPlanId = backupDialPlanId;
  }

  public String getEntityVersion() {
    return entityVersion;
  }

  public void setEntityVersion(String entityVersion) {
    this.entityVersion = entityVersion;
  }

  @Override
  public String toString() {
    return FieldAppender.objectToString(this);
  }
}
