/*
 * Holds the display fields of one backup group for the CRUD view, copied once from the EJB local
 * object. The id is the signed value from BackupGroupBeanPKConverter, so a key for server 7 with
 * the HA-disabled flag becomes -7. Getters and setters simply expose the fields.
 */
package com.syratec.sat.backupgroup;

import com.syratec.inf.interfaces.BackupGroupLocal;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

public class BackupGroupItem implements CRUDItemLongKey {

  private static final Logger LOG = new Logger(BackupGroupItem.class);

  private Long id;
  private String name;
  private String primaryDataCenterName;
  private String backupDataCenterName;
  private Boolean haEnabled;

  public BackupGroupItem() {
  }

  public BackupGroupItem(BackupGroupLocal local) {
    id = BackupGroupBeanPKConverter.getId(local.getPrimaryKey());
    name = local.getName();

    // Each of the three lookups is caught separately, so a failure logs the exception and leaves
    // only that field null while the item is still built.
    try {
      this.primaryDataCenterName = local.getPrimaryDataCenterName();
    } catch (Exception e) {
      LOG.error("", e);
      this.primaryDataCenterName = null;
    }
    try {
      this.backupDataCenterName = local.getBackupDataCenterName();
    } catch (Exception e) {
      LOG.error("", e);
      this.backupDataCenterName = null;
    }
    try {
      this.haEnabled = local.getHaEnabled();
    } catch (Exception e) {
      LOG.error("", e);
      this.haEnabled = null;
    }
  }

  /**
   * Does nothing, so string fields keep any surrounding spaces.
   */
  @Override
  public void trimStringFields() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPrimaryDataCenterName() {
    return primaryDataCenterName;
  }

  public void setPrimaryDataCenterName(String primaryDataCenterName) {
    this.primaryDataCenterName = primaryDataCenterName;
  }

  public String getBackupDataCenterName() {
    return backupDataCenterName;
  }

  public void setBackupDataCenterName(String backupDataCenterName) {
    this.backupDataCenterName = backupDataCenterName;
  }

  public Boolean getHaEnabled() {
    return haEnabled;
  }

  public void setHaEnabled(Boolean haEnabled) {
    this.haEnabled = haEnabled;
  }

  @Override
  public String toString() {
    // Builds the text from the item's fields via FieldAppender.
    return FieldAppender.objectToString(this);
  }
}
