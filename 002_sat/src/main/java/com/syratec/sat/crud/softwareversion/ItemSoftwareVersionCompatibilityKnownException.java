/*
 * Exception whose message says the running SAT version is too old for an entity's software
 * version. The format fills %1 with Version.VERSION_ID, %2 with the entity version, %3 with the
 * entity name and %4 with the lowercased change type caption.
 */
package com.syratec.sat.crud.softwareversion;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.ChangeType;
import com.google.common.annotations.VisibleForTesting;

public class ItemSoftwareVersionCompatibilityKnownException extends KnownException {
	@VisibleForTesting
	public static final String MSG_OLD_SAT = "SAT of \"%1$s\" version can't be used to %4$s %3$s of \"%2$s\" version." +
		" Use SAT of \"%2$s\" version or newer.";

	public ItemSoftwareVersionCompatibilityKnownException(ChangeType changeType, String entitySoftwareVersion, String entityName) {
		super(String.format(
			MSG_OLD_SAT,
			Version.VERSION_ID, entitySoftwareVersion, entityName, changeType.getCaption().toLowerCase()));
	}


}
