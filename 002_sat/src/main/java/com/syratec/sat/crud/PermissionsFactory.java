/*
 * Builds permissions that depend only on whether the logged-in user holds the create, delete or
 * update right for one permission target; the item passed to each check is ignored. The user is
 * fetched from a supplier on every check. By default that supplier reads the logged-in user
 * through SeamUtils.
 */
package com.syratec.sat.crud;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

/**
 * A factory used to create default permissions and the corresponding reasons for SAT CRUD.
 */
public final class PermissionsFactory {
    /**
     * %1$s is filled with the target's UI value in the edit and delete reasons.
     */
    @VisibleForTesting
    static final String MSG_HAVE_NO_RIGHTS = "You have no rights to edit %1$s";
    static final String MSG_HAVE_NO_RIGHTS_TO_DELETE = "You have no rights to delete %1$s";

    private PermissionsFactory() {

    }

    public static <T> Permissions<T> create(SatPermissionTarget target) {
        return create(target, SeamUtils::getLoggedInUser);
    }

    @VisibleForTesting
    static <T> Permissions<T> create(SatPermissionTarget target, Supplier<LoggedInUser> loggedInUserFactory) {
        return new TargetBasedPermissions<>(target, loggedInUserFactory);
    }

    private static final class TargetBasedPermissions <T> implements Permissions<T> {
        /**
         * Called on each check rather than once at construction, so a check reflects the user at
         * call time.
         */
        private final Supplier<LoggedInUser> loggedInUserFactory;
        private final SatPermissionTarget target;

        TargetBasedPermissions(SatPermissionTarget target, Supplier<LoggedInUser> loggedInUserFactory) {
            this.target = target;
            this.loggedInUserFactory = loggedInUserFactory;
        }

        @Override
        public boolean canCreate(T item) {
            return hasPermission(SatPermissionAction.CREATE);
        }

        @Override
        public boolean canDelete(T item) {
            return hasPermission(SatPermissionAction.DELETE);
        }

        @Override
        public boolean canEdit(T item) {
            return hasPermission(SatPermissionAction.UPDATE);
        }

        @Override
        public boolean canCopy(T item) {
            // Copying counts as creating, so it needs the CREATE right.
            return canCreate(item);
        }

        @Override
        public String getCantEditReason(T item) {
            // Returns null when editing is allowed; otherwise, for example, a target whose UI
            // value is Order gives "You have no rights to edit Order".
            return canEdit(item) ? null : String.format(MSG_HAVE_NO_RIGHTS, target.getUiValue());
        }

        @Override
        public String getCantDeleteReason(T item) {
            return canDelete(item) ? null : String.format(MSG_HAVE_NO_RIGHTS_TO_DELETE, target.getUiValue());
        }

        private boolean hasPermission(SatPermissionAction action) {
            return loggedInUserFactory.get().hasPermission(target, action);
        }
    }
}
