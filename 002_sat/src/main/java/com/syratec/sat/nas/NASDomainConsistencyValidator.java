/*
 * Stops a NAS from leaving a role that domains still rely on. Each of four roles (recordings,
 * prompts, resources, attachments) has one flags bit and a PDC and a BDC list of domains using the
 * NAS in that role. The save check looks at roles whose bit is clear, and the delete check at
 * roles whose bit is set. In both, the first non-empty domain list throws a KnownException whose
 * text comes from the IExceptionFactory the entry point supplies.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.SatStrUtils;
import com.syratec.util.FlagsUtil;

import java.util.Collection;

class NASDomainConsistencyValidator {

	private static final String TXT_NAS_FOR_RECORDINGS_FLAG_NAME = "NAS for Recordings";
	private static final String TXT_NAS_FOR_PROMPTS_FLAG_NAME = "NAS for Prompts";
	private static final String TXT_NAS_FOR_RECOURCES_FLAG_NAME = "NAS for Recources";
	private static final String TXT_NAS_FOR_ATTACHMENTS_FLAG_NAME = "NAS for Attachments";
	private static final String TXT_PDC_NAS_FOR_RECORDINGS = "PDC NAS for Recordings";
	private static final String TXT_BDC_NAS_FOR_RECORDINGS = "BDC NAS for Recordings";
	private static final String TXT_PDC_NAS_FOR_PROMPTS = "PDC NAS for Prompts";
	private static final String TXT_BDC_NAS_FOR_PROMPTS = "BDC NAS for Prompts";
	private static final String TXT_PDC_NAS_FOR_RESOURCES = "PDC NAS for Resources";
	private static final String TXT_BDC_NAS_FOR_RESOURCES = "BDC NAS for Resources";
	private static final String TXT_PDC_NAS_FOR_ATTACHMENTS = "PDC NAS for Attachments";
	private static final String TXT_BDC_NAS_FOR_ATTACHMENTS = "BDC NAS for Attachments";

	private static final String MSG_USED_BY = "\"%s\" flag can't be switched-off because this NAS is used as \"%s\" in Domain(s): %s";
	private static final String MSG_CANT_REMOVED = "NAS can't be removed because this NAS is used as \"%s\" in Domain(s): %s";

	public void validate(NASLocal nas) throws KnownException {
		// With isSet false, suppose bit 16 is cleared while the PDC recordings list holds domain
		// "D1". The result is: "NAS for Recordings" flag can't be switched-off because this NAS is
		// used as "PDC NAS for Recordings" in Domain(s), followed by the joined names.
		checkUsage(nas, (dd, flag, tag) -> createException(dd, MSG_USED_BY, flag, tag), false);
	}

	public void checkCanDelete(NASLocal nas) throws KnownException {
		// With isSet true, only roles still switched on are checked, so a role whose bit is
		// already clear is skipped on delete. The message drops the flag name and keeps only the
		// tag and the domain names.
		checkUsage(nas, (dd, flag, tag) -> createException(dd, MSG_CANT_REMOVED, tag), true);
	}

	/**
	 * Lets both entry points share one checkUsage while choosing their own message; the delete
	 * lambda ignores the flag argument.
	 */
	private interface IExceptionFactory {
		KnownException create(Collection<? extends NamedObject> dataDomains, String flag, String tag);
	}

	private static void checkUsage(NASLocal nas, IExceptionFactory exceptionFactory, boolean isSet) throws KnownException {
		// Bits 16, 17, 18 and 21 gate the recordings, prompts, resources and attachments lists, in
		// that order. Each role's PDC list is checked before its BDC list, so only the first
		// offending list is reported.
		if (FlagsUtil.isSet(nas.getFlags(), 16) == isSet) {
			checkUsage(nas.getPdcRecordingsDomains(), TXT_NAS_FOR_RECORDINGS_FLAG_NAME, TXT_PDC_NAS_FOR_RECORDINGS, exceptionFactory);
			checkUsage(nas.getBdcRecordingsDomains(), TXT_NAS_FOR_RECORDINGS_FLAG_NAME, TXT_BDC_NAS_FOR_RECORDINGS, exceptionFactory);
		}
		if (FlagsUtil.isSet(nas.getFlags(), 17) == isSet) {
			checkUsage(nas.getPdcPromptsDomains(), TXT_NAS_FOR_PROMPTS_FLAG_NAME, TXT_PDC_NAS_FOR_PROMPTS, exceptionFactory);
			checkUsage(nas.getBdcPromptsDomains(), TXT_NAS_FOR_PROMPTS_FLAG_NAME, TXT_BDC_NAS_FOR_PROMPTS, exceptionFactory);
		}
		if (FlagsUtil.isSet(nas.getFlags(), 18) == isSet) {
			checkUsage(nas.getPdcResourcesDomains(), TXT_NAS_FOR_RECOURCES_FLAG_NAME, TXT_PDC_NAS_FOR_RESOURCES, exceptionFactory);
			checkUsage(nas.getBdcResourcesDomains(), TXT_NAS_FOR_RECOURCES_FLAG_NAME, TXT_BDC_NAS_FOR_RESOURCES, exceptionFactory);
		}
		if (FlagsUtil.isSet(nas.getFlags(), 21) == isSet) {
			checkUsage(nas.getPdcAttachmentsDomains(), TXT_NAS_FOR_ATTACHMENTS_FLAG_NAME, TXT_PDC_NAS_FOR_ATTACHMENTS, exceptionFactory);
			checkUsage(nas.getBdcAttachmentsDomains(), TXT_NAS_FOR_ATTACHMENTS_FLAG_NAME, TXT_BDC_NAS_FOR_ATTACHMENTS, exceptionFactory);
		}
	}

	private static KnownException createException(Collection<? extends NamedObject> dataDomains, String msg, String flag, String tag) {
		// The joined domain names fill the message's last placeholder.
		return KnownException.createFmt(msg, flag, tag, SatStrUtils.join(dataDomains, i -> i.getName(), '"', 5));
	}

	private static KnownException createException(Collection<? extends NamedObject> dataDomains, String msg, String tag) {
		return KnownException.createFmt(msg, tag, SatStrUtils.join(dataDomains, i -> i.getName(), '"', 5));
	}

	private static void checkUsage(Collection<? extends NamedObject> dataDomains, String flag, String tag, IExceptionFactory exceptionFactory) throws KnownException {
		// An empty collection passes; any domain in it makes the factory's exception be thrown.
		if (!dataDomains.isEmpty()) {
			throw exceptionFactory.create(dataDomains, flag, tag);
		}
	}
}
