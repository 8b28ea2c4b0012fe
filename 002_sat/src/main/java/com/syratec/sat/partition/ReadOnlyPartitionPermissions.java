/*
 * Permissions whose edit and delete answers depend on a caller-supplied getter that reports
 * whether an item is removed. Create is allowed for every item and copy for none. Both reason
 * methods return one fixed message for any item.
 */
package com.syratec.sat.partition;

import com.syratec.sat.crud.Permissions;
import com.syratec.util.Getter;
import com.google.common.annotations.VisibleForTesting;

/**
 * Partition edit permissions is allowed only if the Account, associated with partition, is not in
 * Removed state.
 */
final class ReadOnlyPartitionPermissions<T> implements Permissions<T> {

  @VisibleForTesting
  static final String MSG_REMOVED_ACCOUNT_IS_READ_ONLY = "Account is marked as removed, so it is read-only";

  private final Getter<T, Boolean> isRemovedGetter;

  /**
   * The static factory is the only way to build an instance, because the constructor is private.
   */
  static <T> ReadOnlyPartitionPermissions<T> create(Getter<T, Boolean> isRemovedGetter) {
    return new ReadOnlyPartitionPermissions<>(isRemovedGetter);
  }

  private ReadOnlyPartitionPermissions(Getter<T, Boolean> isRemovedGetter) {
    this.isRemovedGetter = isRemovedGetter;
  }

  @Override
  public boolean canCreate(T item) {
    return true;
  }

  @Override
  public boolean canDelete(T item) {
    // Delete follows the edit answer, so a removed item can be neither edited nor deleted.
    return canEdit(item);
  }

  @Override
  public boolean canEdit(T item) {
    // A null Boolean from the getter fails with a NullPointerException when it is unboxed.
    return !isRemovedGetter.get(item);
  }

  @Override
  public boolean canCopy(T item) {
    return false;
  }

  @Override
  public String getCantEditReason(T item) {
    return MSG_REMOVED_ACCOUNT_IS_READ_ONLY;
  }

  @Override
  public String getCantDeleteReason(T item) {
    // Delete shares the edit reason, matching canDelete's delegation to canEdit.
    return getCantEditReason(item);
  }

}
