package com.syratec.sat.crud;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

/**
 * Factory of permissions for sub items within parent item
 * The implementation leverages permissions of the parent item
 */
public final class SubItemsPermissionsFactory {
	@VisibleForTesting
	static final String MSG_HAVE_NO_RIGHTS = "You have no rights to edit %1$s";
	static final String MSG_HAVE_NO_RIGHTS_TO_DELETE = "You have no rights to delete %1$s";

	private SubItemsPermissionsFactory() {
	}

	/**
	 * Creates a new permissions object based on parent's permission
	 *
	 * @param isCreate - determines CREATE or UPDATE will be used to check actual rights of the parent item
	 * @param target   - parent item target (to obtain user's permission)
	 */
	public static <T> Permissions<T> create(boolean isCreate, SatPermissionTarget target) {
		// By default the current logged-in user is looked up through SeamUtils.
		return create(isCreate, target, SeamUtils::getLoggedInUser);
	}


	@VisibleForTesting
	static <T> Permissions<T> create(boolean isCreate, SatPermissionTarget target, Supplier<LoggedInUser> loggedInUserFactory) {
		return new TargetBasedPermissions<>(isCreate, target, loggedInUserFactory);
	}

	/**
	 * Every action maps to one right on the parent target: CREATE when isCreate is set, otherwise
	 * UPDATE. The item argument is ignored, so deleting a sub item needs no separate delete right.
	 */
	private static final class TargetBasedPermissions<T> implements Permissions<T> {
		private final SatPermissionTarget target;
		private final Supplier<LoggedInUser> loggedInUserFactory;
		private final boolean isCreate;

		TargetBasedPermissions(boolean isCreate, SatPermissionTarget target, Supplier<LoggedInUser> loggedInUserFactory) {
			this.isCreate = isCreate;
			this.target = target;
			this.loggedInUserFactory = loggedInUserFactory;
		}

		/**
		 * Checks permission for parent's target
		 *
		 * @return true if user has permission to perform determined action (isCreate), false otherwise
		 */
		@Override
		public boolean canCreate(T item) {
			return hasPermission();
		}

		@Override
		public boolean canDelete(T item) {
			return hasPermission();
		}

		@Override
		public boolean canEdit(T item) {
			return hasPermission();
		}

		@Override
		public boolean canCopy(T item) {
			return hasPermission();
		}

		@Override
		public String getCantEditReason(T item) {
			// Null means editing is allowed. Otherwise the message names the parent target's UI
			// value.
			return canEdit(item) ? null : String.format(MSG_HAVE_NO_RIGHTS, target.getUiValue());
		}

		@Override
		public String getCantDeleteReason(T item) {
			return canDelete(item) ? null : String.format(MSG_HAVE_NO_RIGHTS_TO_DELETE, target.getUiValue());
		}

		private boolean hasPermission() {
			// The user is fetched on every check, not when the object is built, so a change of
			// logged-in user is seen.
			return loggedInUserFactory.get().hasPermission(target, isCreate ? SatPermissionAction.CREATE : SatPermissionAction.UPDATE);
		}

	}
}
