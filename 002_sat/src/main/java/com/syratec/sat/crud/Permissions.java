package com.syratec.sat.crud;

/**
 * Provides permissions and reasons for SAT CRUD.
 */
public interface Permissions<TCRUDItem> {
    boolean canCreate(TCRUDItem item);
    boolean canDelete(TCRUDItem item);
    boolean canEdit(TCRUDItem item);
    boolean canCopy(TCRUDItem item);
    String getCantEditReason(TCRUDItem item);
    String getCantDeleteReason(TCRUDItem item);
}
