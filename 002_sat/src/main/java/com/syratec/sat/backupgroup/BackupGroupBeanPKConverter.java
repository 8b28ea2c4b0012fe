package com.syratec.sat.backupgroup;

import com.syratec.inf.interfaces.BackupGroupBeanPK;

/**
 * Converts {@link BackupGroupBeanPK} to {@link Long} id and back.
 *
 */
public class BackupGroupBeanPKConverter {

  /**
   * Returns id matches to the primary key: primary DB server id as absolute value
   * and negative sign for the group of HA-disabled domains on the main DB.
   *
   * @param key The key.
   * @return Id.
   */
  public static long getId(BackupGroupBeanPK key) {
    // For example, server id 7 gives -7 when the flag is set and 7 when it is not.
    return key.primaryDbServerId * (key.forHaDisabledDomainsOnMainDb ? -1 : 1);
  }

  /**
   * Returns key matches to the id.
   *
   * @param id The id.
   * @return The key.
   */
  public static BackupGroupBeanPK getKey(long id) {
    // The inverse of getId, so -7 gives (7, true). Id 0 always yields false for the flag.
    return new BackupGroupBeanPK(Math.abs(id), id < 0);
  }
}
