/*
 * Names the SIP registration flags, each bound to a bit position in a stored flags word, and
 * leaves conversion between that word and enum collections to EnumFlagUtils.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.EnumFlagUtils;

import java.util.Collection;

public enum SipRegistrationFlags implements NamedIdObject<Integer> {
	DISABLED                (0,"Disabled"),
	PROXY_TO_SEND_REGS      (16, "Use Proxy to Send REGISTERs"),
	PRIMARY_PROXY_AS_CONTACT(17, "Use Primary Proxy as Contact"),
	BACKUP_PROXY_AS_CONTACT (18, "Use Backup Proxy as Contact");

	private final int bit;
	private final String name;

	private SipRegistrationFlags(int bit, String name) {
		this.bit = bit;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public Integer getId() {
		return bit;
	}
	
	public static long enumToFlags(long originalFlags, Collection<SipRegistrationFlags> flags) {
		return EnumFlagUtils.enumToFlags(originalFlags, flags, SipRegistrationFlags.class);
	}

	public static Collection<SipRegistrationFlags> flagsToEnum(long flags) {
		return EnumFlagUtils.flagsToEnum(flags, SipRegistrationFlags.class);
	}
}
