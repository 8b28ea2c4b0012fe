/*
 * Implements Permissions so that every check passes for any item: each can method returns true and
 * both reason methods return null. One shared instance is reused for all item types.
 */
package com.syratec.sat.crud;

public final class AllowAllPermissions<TCRUDItem> implements Permissions<TCRUDItem> {

    static private final AllowAllPermissions<?> INSTANCE = new AllowAllPermissions<Object>();

    static public <TCRUDItem> AllowAllPermissions<TCRUDItem>
    getInstance() {
        //noinspection unchecked
        return (AllowAllPermissions<TCRUDItem>) INSTANCE;
    }
    @Override public boolean canCreate(TCRUDItem tcrudItem) { return true; }
    @Override public boolean canDelete(TCRUDItem tcrudItem) { return true; }
    @Override public boolean canEdit(TCRUDItem tcrudItem) { return true; }
    @Override public boolean canCopy(TCRUDItem tcrudItem) { return true; }
    @Override public String getCantEditReason(TCRUDItem tcrudItem) { return null; }
    @Override public String getCantDeleteReason(TCRUDItem tcrudItem) { return null; }
    private AllowAllPermissions() {}
}
