/*
 * Sets the permission rules for location items: copying is never allowed and creating always is,
 * while editing and deleting are allowed only when Locations reports the item's id as not
 * reserved.
 */
package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.Locations;
import com.syratec.sat.crud.Permissions;
import com.google.common.annotations.VisibleForTesting;

final class LocationPermissions implements Permissions<LocationCRUDItem> {
    @VisibleForTesting
    static final String MSG_RESERVED_LOCATION_IS_READ_ONLY = "Reserved Location is read-only.";

    @Override
    public boolean canCopy(final LocationCRUDItem item) {
        return false;
    }

    @Override
    public boolean canEdit(final LocationCRUDItem item) {
        return !Locations.isReservedLocation(item.getId());
    }

    @Override
    public String getCantEditReason(final LocationCRUDItem item) {
        // Returns null when editing is allowed, and the fixed read-only message otherwise.
        return canEdit(item) ? null : MSG_RESERVED_LOCATION_IS_READ_ONLY;
    }

    @Override
    public boolean canCreate(final LocationCRUDItem item) {
        return true;
    }

    @Override
    public boolean canDelete(final LocationCRUDItem item) {
        return canEdit(item);
    }

    @Override
    public String getCantDeleteReason(final LocationCRUDItem item) {
        // Delete shares the edit rule, so a reserved location gets the same read-only message for
        // both actions.
        return getCantEditReason(item);
    }
}
