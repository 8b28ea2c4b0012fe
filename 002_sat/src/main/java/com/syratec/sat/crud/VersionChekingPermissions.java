package com.syratec.sat.crud;

import com.syratec.cc.Version;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SoftwareCompatibilityValidator;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

/**
 * Permission handler that checks the SAT and entity version
 *
 * @param <T> entity type
 */
class VersionChekingPermissions<T> implements Permissions<T> {
	/**
	 * Create and copy are always allowed. Edit and delete are allowed only when
	 * SoftwareCompatibilityValidator accepts the item's version.
	 */
	private static final String MSG_OLD_VERSION_SAT_TO_EDIT = "SAT version %s is too old to edit entity of %s version";
	private static final String MSG_OLD_VERSION_SAT_TO_DELETE = "SAT version %s is too old to delete entity of %s version";

	private final SeamComponentFactory seamComponentFactory;
	private final Function<T, String> versionGetter;


	/**
	 * Creates a {@code VersionChekingPermissions} permissions and checks that the SAT version is compatible with the versionGetter result
	 *
	 * @param versionGetter function that gets an entity version to be compared with SAT version
	 */
	public VersionChekingPermissions(Function<T, String> versionGetter) {
		this(versionGetter, SeamUtils::getComponent);
	}

	@VisibleForTesting
	VersionChekingPermissions(Function<T, String> versionGetter, SeamComponentFactory seamComponentFactory) {
		this.versionGetter = versionGetter;
		this.seamComponentFactory = seamComponentFactory;
	}

	@Override
	public boolean canCreate(T item) {
		return true;
	}

	@Override
	public boolean canDelete(T item) {
		return itemVersionIsOlderOrEqualsToSatVersion(item);
	}

	@Override
	public boolean canEdit(T item) {
		return itemVersionIsOlderOrEqualsToSatVersion(item);
	}

	@Override
	public boolean canCopy(T item) {
		return true;
	}

	@Override
	public String getCantEditReason(T item) {
		// A message is built even when editing is allowed. It only makes sense after canEdit
		// returned false.
		return String.format(MSG_OLD_VERSION_SAT_TO_EDIT, Version.VERSION_ID, versionGetter.apply(item));
	}

	@Override
	public String getCantDeleteReason(T item) {
		return String.format(MSG_OLD_VERSION_SAT_TO_DELETE, Version.VERSION_ID, versionGetter.apply(item));
	}

	private boolean itemVersionIsOlderOrEqualsToSatVersion(T item) {
		// A null item counts as compatible, so the version getter is never applied to null here.
		// The validator is fetched on each check.
		return item == null || seamComponentFactory
			.create(SoftwareCompatibilityValidator.class)
			.isCompatible(versionGetter.apply(item));
	}
}
